// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.exceptions.user;

public class StateMachineNotFoundException extends Exception {
    public StateMachineNotFoundException(String stateMachineName) {
        super("State machine \"" + stateMachineName + "\" is not found");
    }
}
