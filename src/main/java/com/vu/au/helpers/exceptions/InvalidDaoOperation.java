/*
 * Unchecked exception for a DAO operation the DAO refuses to perform.
 */
package com.vu.au.helpers.exceptions;

public class InvalidDaoOperation extends RuntimeException {

    public InvalidDaoOperation(String message) {
        super(message);
    }
}
