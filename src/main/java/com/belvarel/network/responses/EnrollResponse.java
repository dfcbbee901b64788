/*
 * Subclasses ArrayList so a top-level JSON array can deserialize straight into a list of
 * EnrollOrganizations.
 */
package com.belvarel.network.responses;

import com.belvarel.medical.models.EnrollOrganizations;

import java.util.ArrayList;

public class EnrollResponse extends ArrayList<EnrollOrganizations> {
}
