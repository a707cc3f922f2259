/*
 * The ways a user can sign in; EMAIL is the only one.
 */
package com.alnovex.venueidentity.model;

public enum IdentityLoginType {
    EMAIL
}
