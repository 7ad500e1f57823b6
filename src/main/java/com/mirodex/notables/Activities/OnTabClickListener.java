/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.mirodex.notables.Activities;

public interface OnTabClickListener {


}
