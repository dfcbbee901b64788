package com.belvarel.medical.models;

/**
 * An entry the server can delete by its id.
 */
public interface Deletable {

    String getId();
}
