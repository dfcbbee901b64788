/*
 * Holds an int code set at construction; both code constants are per-instance, not static.
 */
package com.belvarel.medical.models;

public class InvitationType {
    public int FIRST_HOSPITAL_TYPE = 1;
    public int SECOND_HOSPITAL_TYPE = 2;

    int typeCode;

    public InvitationType(int type) {
        typeCode = type;
    }

    public int getTypeCode() {
        return typeCode;
    }
}
