/*
 * Immutable wrapper around a nullable Facebook token string.
 */
package com.mirodex.notables.Models

data class FacebookToken(val token: String?)
