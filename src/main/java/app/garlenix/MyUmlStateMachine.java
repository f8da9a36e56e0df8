/*
 * Stores the states and transitions of one state machine. States are indexed by id so transitions
 * can be wired, and grouped by name for queries, where a name list longer than one marks a
 * duplicated state name. Each transition becomes an edge on its source state, and subsequent-state
 * queries go to that state's cached traversal.
 */
package app.garlenix;

import com.oocourse.uml2.interact.exceptions.user.StateDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.StateNotFoundException;
import com.oocourse.uml2.models.elements.UmlElement;
import com.oocourse.uml2.models.elements.UmlTransition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyUmlStateMachine {
    private String id;
    private String name;

    // <id, MyUmlState>
    private Map<String, MyUmlState> id2State = new HashMap<>();

    // <name, MyUmlState>
    private Map<String, ArrayList<MyUmlState>> name2State = new HashMap<>();

    // <id, UmlTransition>
    private Map<String, UmlTransition> id2Transition = new HashMap<>();

    public MyUmlStateMachine(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addState(UmlElement elem) {
        String id = elem.getId();
        String name = elem.getName();
        MyUmlState myUmlState = new MyUmlState(id, name);
        this.id2State.put(id, myUmlState);
        // A name list is created only when a state is added, so any list found later holds at
        // least one state.
        if (!this.name2State.containsKey(name)) {
            this.name2State.put(name, new ArrayList<>());
        }
        this.name2State.get(name).add(myUmlState);
    }

    public void addTransition(UmlTransition umlTransition) {
        String id = umlTransition.getId();
        String sourceId = umlTransition.getSource();
        String targetId = umlTransition.getTarget();
        this.id2Transition.put(id, umlTransition);
        // Both endpoint states must already be registered through addState, because the source is
        // looked up by id and used directly. A transition from S to T adds T to S's successors, so
        // repeated transitions add repeated edges.
        this.id2State.get(sourceId).addNextStateList(this.id2State.get(targetId));
    }

    public int getStateCount() {
        return id2State.size();
    }

    public int getTransitionCount() {
        return id2Transition.size();
    }

    public int getSubsequentStateCount(String stateName)
            throws StateNotFoundException, StateDuplicatedException {
        if (!this.name2State.containsKey(stateName)) {
            throw new StateNotFoundException(this.name, stateName);
        }
        List<MyUmlState> stateList = this.name2State.get(stateName);
        // Not found is checked before duplicated, so a missing name is reported as not found and a
        // name held by two states as duplicated; get(0) is then the only match.
        if (stateList.size() > 1) {
            throw new StateDuplicatedException(this.name, stateName);
        }
        MyUmlState myUmlState = stateList.get(0);
        return myUmlState.getSubsequentStateCount();
    }

    public void printAllStates() {
        for (String stateId : this.id2State.keySet()) {
            System.out.printf("state: %s\n", this.id2State.get(stateId).getName());
        }
    }
}
