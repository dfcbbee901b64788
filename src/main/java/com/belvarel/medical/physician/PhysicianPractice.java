package com.belvarel.medical.physician;

/**
 * A practice of a physician. Fields match their JSON names.
 */
public class PhysicianPractice {

    public String name;
    public String specialties;
    public String schedule;
    public String url;
    public String street_address_1;
    public String street_address_2;
    public String city;
    public String state;
    public String postal_code;
    public String fax;
    public String phone;

    /**
     * One-line postal address, skipping empty parts: "1 Main St, Suite 2, Town, NJ 07000".
     */
    public String getAddress() {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{street_address_1, street_address_2, city}) {
            if (part != null && !part.isEmpty()) {
                address.append(part).append(", ");
            }
        }
        address.append(state == null ? "" : state).append(" ").append(postal_code == null ? "" : postal_code);
        return address.toString().trim();
    }
}
