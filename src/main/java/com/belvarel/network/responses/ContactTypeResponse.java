package com.belvarel.network.responses;

/**
 * A contact of a group: name, job title, cell and work phone, email.
 */
public class ContactTypeResponse {

    private String name;
    private String title;
    private String cell;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCell() {
        return cell;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
