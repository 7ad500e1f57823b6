/*
 * Has no fields, so Gson keeps nothing from the JSON it reads into it.
 */
package com.mirodex.notables.Models.Family;

public class Errors {
}
