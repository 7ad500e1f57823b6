package com.mirodex.notables.Models.Family.Persons;

/**
 * One entry of Np's "pc" list. Nothing reads an entry's content, so the class has no fields and
 * Gson discards whatever the entry holds.
 */
public class Pc {

    public Pc() {
    }

}
