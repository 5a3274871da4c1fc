/*
 * Holds one static int shared by all readers; the private constructor prevents instances.
 */
package com.brabeza.spv;

/** Switch of the ribbon chrome's alternative paths; nothing sets it, it stays 0. */
class RuntimeFlags {
    static int flag = 0;

    private RuntimeFlags() {
    }
}
