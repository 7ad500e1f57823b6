package com.mirodex.notables.Models.Family.Persons;

import java.util.ArrayList;

/**
 * This class is to just wrap myself around the array list so I can
 * add that ability to get a person back by one of it's identifiers
 */
public class PersonsListWrapper extends ArrayList<Person> {

    /**
     * Linear scan that returns the first match, so duplicate gids resolve to the earliest entry.
     * It returns null when nothing matches.
     */
    public Person findByGid(String anInputId) {
        Person aRet=null;
        for(Person aTemp:this) {
            // Every element needs a non-null getGid(). A null one stops the scan with a
            // NullPointerException.
            if (aTemp.getGid().getId().equals(anInputId)) {
                aRet=aTemp;
                break;
            }
        }

        return aRet;

    }

}
