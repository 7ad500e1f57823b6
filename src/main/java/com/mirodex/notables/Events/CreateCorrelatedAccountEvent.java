/*
 * Event carrying a Person result and an error; the no-argument form leaves both null.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Person;

public class CreateCorrelatedAccountEvent extends BaseEvent<Person> {

    public CreateCorrelatedAccountEvent(Person person, Exception error) {
        super(person, error);
    }

    public CreateCorrelatedAccountEvent() {
    }
}
