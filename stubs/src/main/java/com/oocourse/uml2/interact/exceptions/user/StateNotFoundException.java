// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class StateNotFoundException extends Exception {
    public StateNotFoundException(String stateMachineName, String stateName) {
        super("State \"" + stateName
                + "\" of state machine \"" + stateMachineName + "\" is not found");
    }
}
