package com.mirodex.notables.Models.Path;

/**
 * The "header" of a path person. Nothing reads its content, so the class has no fields and Gson
 * discards whatever the header holds; only its presence shows.
 */
public class Header {
}
