// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class LifelineNotFoundException extends Exception {
    public LifelineNotFoundException(String interactionName, String lifelineName) {
        super("Lifeline \"" + lifelineName
                + "\" of interaction \"" + interactionName + "\" is not found");
    }
}
