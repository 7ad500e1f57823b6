package com.mirodex.notables.Models.facebookinvite;

/**
 * The "paging" object of the invitable friends reply. Nothing reads it, so the class has no
 * fields and Gson discards the cursors it holds.
 */
public class Paging {
}
