package com.belvarel.medical.models;

import java.util.ArrayList;

/**
 * An organization type with the organizations of that type. The server lists "other" as the last
 * organization.
 */
public class EnrollOrganizations {

    private int id;
    private String name;
    private ArrayList<Organization> organizations;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Organization> getOrganizations() {
        return organizations;
    }

    /**
     * Organization names in list order, so a position picks the same entry in both.
     */
    public String[] getOrganizationsName() {
        String[] names = new String[organizations == null ? 0 : organizations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = organizations.get(i).name;
        }
        return names;
    }

    public static class Organization {
        private int id;
        private String name;

        public int getId() {
            return id;
        }
    }
}
