/*
 * Builds the state-machine model from a flat, unordered array of UML elements and answers
 * state-chart queries by state-machine name. The constructor sorts the elements in four passes,
 * each using maps filled by the pass before: machines, then regions mapped to their parent
 * machine, then states placed through their parent region, then transitions placed the same way.
 * Each query looks the name up in name2StateMachine, rejects a missing or shared name, and passes
 * the work to the single matching MyUmlStateMachine.
 */
package app.garlenix;

import com.oocourse.uml2.interact.exceptions.user.StateDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.StateMachineDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.StateMachineNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.StateNotFoundException;
import com.oocourse.uml2.interact.format.UmlStateChartInteraction;
import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.elements.UmlElement;
import com.oocourse.uml2.models.elements.UmlTransition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmlStateMachineManager implements UmlStateChartInteraction {

    // <id, MyUmlStateMachine>
    private Map<String, MyUmlStateMachine> id2StateMachine = new HashMap<>();

    // <name, MyUmlStateMachine>
    private Map<String, ArrayList<MyUmlStateMachine>> name2StateMachine = new HashMap<>();

    // <regionId, MyUmlStateMachine>
    private Map<String, MyUmlStateMachine> regionId2StateMachine = new HashMap<>();

    /**
     * Elements may arrive in any order, so each pass handles only the kind whose parents are
     * already registered and defers the rest to the next list.
     */
    public UmlStateMachineManager(UmlElement... elements) {
        List<UmlElement> oneStepList = new ArrayList<>();
        List<UmlElement> twoStepList = new ArrayList<>();
        List<UmlElement> threeStepList = new ArrayList<>();
        for (UmlElement elem : elements) {
            if (elem.getElementType() == ElementType.UML_STATE_MACHINE) {
                // add MyUmlStateMachine
                String id = elem.getId();
                String name = elem.getName();
                MyUmlStateMachine myUmlStateMachine = new MyUmlStateMachine(id, name);
                this.id2StateMachine.put(id, myUmlStateMachine);
                if (!this.name2StateMachine.containsKey(name)) {
                    this.name2StateMachine.put(name, new ArrayList<>());
                }
                this.name2StateMachine.get(name).add(myUmlStateMachine);
            } else {
                oneStepList.add(elem);
            }
        }

        for (UmlElement elem : oneStepList) {
            if (elem.getElementType() == ElementType.UML_REGION) {
                // add regionId2StateMachine map
                String id = elem.getId();
                // A region is expected to sit directly under a state machine; if its parent id
                // names no machine, the region maps to null.
                String parentId = elem.getParentId();
                this.regionId2StateMachine.put(id, this.id2StateMachine.get(parentId));
            } else {
                twoStepList.add(elem);
            }
        }

        for (UmlElement elem : twoStepList) {
            // Plain states, pseudostates and final states all become MyUmlState nodes, so all
            // three count toward the state count and can be reached as subsequent states.
            if (elem.getElementType() == ElementType.UML_STATE
                    || elem.getElementType() == ElementType.UML_PSEUDOSTATE
                    || elem.getElementType() == ElementType.UML_FINAL_STATE) {
                // add state
                MyUmlStateMachine myUmlStateMachine =
                        this.regionId2StateMachine.get(elem.getParentId());
                myUmlStateMachine.addState(elem);
            } else {
                // transitions and other elements
                threeStepList.add(elem);
            }
        }

        // Only transitions are used from the last list, and every other element type left here is
        // dropped. Running this pass after all states exist is what lets addTransition find both
        // endpoints by id.
        for (UmlElement elem : threeStepList) {
            if (elem.getElementType() == ElementType.UML_TRANSITION) {
                MyUmlStateMachine myUmlStateMachine =
                        this.regionId2StateMachine.get(elem.getParentId());
                myUmlStateMachine.addTransition((UmlTransition) elem);
            }
        }
    }

    @Override
    public int getStateCount(String stateMachineName)
            throws StateMachineNotFoundException, StateMachineDuplicatedException {
        // A name is in the map only if at least one machine had it, so the list fetched below is
        // never empty.
        if (!this.name2StateMachine.containsKey(stateMachineName)) {
            throw new StateMachineNotFoundException(stateMachineName);
        }
        List<MyUmlStateMachine> stateMachineList = this.name2StateMachine.get(stateMachineName);
        // Two machines sharing a name make the name ambiguous, so every name query rejects it
        // rather than choosing one.
        if (stateMachineList.size() > 1) {
            throw new StateMachineDuplicatedException(stateMachineName);
        }
        MyUmlStateMachine myUmlStateMachine = stateMachineList.get(0);
        return myUmlStateMachine.getStateCount();
    }

    @Override
    public int getTransitionCount(String stateMachineName)
            throws StateMachineNotFoundException, StateMachineDuplicatedException {
        if (!this.name2StateMachine.containsKey(stateMachineName)) {
            throw new StateMachineNotFoundException(stateMachineName);
        }
        List<MyUmlStateMachine> stateMachineList = this.name2StateMachine.get(stateMachineName);
        if (stateMachineList.size() > 1) {
            throw new StateMachineDuplicatedException(stateMachineName);
        }
        MyUmlStateMachine myUmlStateMachine = stateMachineList.get(0);
        return myUmlStateMachine.getTransitionCount();
    }

    @Override
    public int getSubsequentStateCount(String stateMachineName, String stateName)
            throws StateMachineNotFoundException, StateMachineDuplicatedException,
            StateNotFoundException, StateDuplicatedException {
        if (!this.name2StateMachine.containsKey(stateMachineName)) {
            throw new StateMachineNotFoundException(stateMachineName);
        }
        List<MyUmlStateMachine> stateMachineList = this.name2StateMachine.get(stateMachineName);
        if (stateMachineList.size() > 1) {
            throw new StateMachineDuplicatedException(stateMachineName);
        }
        MyUmlStateMachine myUmlStateMachine = stateMachineList.get(0);
        // The machine reports state errors with its own name; they are rethrown with the queried
        // machine name, which the single-match check above makes equal to it.
        int subsequentStateCount = 0;
        try {
            subsequentStateCount = myUmlStateMachine.getSubsequentStateCount(stateName);
        } catch (StateNotFoundException e) {
            throw new StateNotFoundException(stateMachineName, stateName);
        } catch (StateDuplicatedException e) {
            throw new StateDuplicatedException(stateMachineName, stateName);
        }
        return subsequentStateCount;
    }
}
