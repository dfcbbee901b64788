/*
 * Empty class with no fields or methods; it adds no behaviour.
 */
package com.belvarel.medical.acogo;

public class BaseMenuActivity {
}
