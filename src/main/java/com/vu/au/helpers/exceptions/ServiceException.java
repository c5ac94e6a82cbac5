/*
 * Checked exception adding nothing to Exception; callers must catch or declare it.
 */
package com.vu.au.helpers.exceptions;

public class ServiceException extends Exception {

}
