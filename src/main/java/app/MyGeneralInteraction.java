/*
 * Answers queries about a UML model by building three managers from the same element array and
 * forwarding each query to one of them. Class and interface queries go to the class manager,
 * state-machine queries go to the state-machine manager, and interaction queries go to the
 * interaction manager. No query touches more than one manager. Nothing is computed here beyond the
 * call, so results and declared exceptions come back from the manager unchanged. The managers are
 * assigned only in the constructor, so every query sees the model exactly as it was passed in.
 */
package app;

import app.classmanage.UmlClassManager;
import app.prinenor.UmlInteractionManager;
import app.garlenix.UmlStateMachineManager;

import com.oocourse.uml2.interact.common.AttributeClassInformation;
import com.oocourse.uml2.interact.common.AttributeQueryType;
import com.oocourse.uml2.interact.common.OperationQueryType;
import com.oocourse.uml2.interact.exceptions.user.AttributeDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.AttributeNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.ClassDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.ConflictQueryTypeException;
import com.oocourse.uml2.interact.exceptions.user.InteractionDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.InteractionNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.LifelineDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.LifelineNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.StateDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.StateMachineDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.StateMachineNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.StateNotFoundException;
import com.oocourse.uml2.interact.format.UmlGeneralInteraction;
import com.oocourse.uml2.models.common.Visibility;
import com.oocourse.uml2.models.elements.UmlElement;

import java.util.List;
import java.util.Map;

public class MyGeneralInteraction implements UmlGeneralInteraction {
    /**
     * Holds the class-side model; every class query below is answered here and by no other
     * manager.
     */
    private UmlClassManager classManager;
    private UmlStateMachineManager stateMachineManager;
    private UmlInteractionManager interactionManager;

    /**
     * All three managers receive the same full element array and are built in the order class,
     * state machine, interaction; afterwards this object passes nothing between them.
     */
    public MyGeneralInteraction(UmlElement... elements) {
        this.classManager = new UmlClassManager(elements);
        this.stateMachineManager = new UmlStateMachineManager(elements);
        this.interactionManager = new UmlInteractionManager(elements);
    }

    @Override
    public int getClassCount() {
        return this.classManager.getClassCount();
    }

    /**
     * The query types are forwarded as one array; ConflictQueryTypeException, like the not-found
     * and duplicated cases, is raised by the class manager and not checked here.
     */
    @Override
    public int getClassOperationCount(
            String className,
            OperationQueryType[] queryTypes)
            throws ClassNotFoundException,
            ClassDuplicatedException,
            ConflictQueryTypeException {
        return this.classManager.getClassOperationCount(className, queryTypes);
    }

    @Override
    public int getClassAttributeCount(String className, AttributeQueryType queryType)
            throws ClassNotFoundException,
            ClassDuplicatedException {
        return this.classManager.getClassAttributeCount(className, queryType);
    }

    /**
     * The association count and the associated class list below both come from the class manager,
     * which decides how inherited associations are included.
     */
    @Override
    public int getClassAssociationCount(String className)
            throws ClassNotFoundException,
            ClassDuplicatedException {
        return this.classManager.getClassAssociationCount(className);
    }

    /**
     * The returned list is the manager's own object; this method neither copies nor sorts it.
     */
    @Override
    public List<String> getClassAssociatedClassList(String className)
            throws ClassNotFoundException,
            ClassDuplicatedException {
        return this.classManager.getClassAssociatedClassList(className);
    }

    /**
     * The visibility-to-count map comes straight from the class manager, which also decides what
     * an unknown method name yields.
     */
    @Override
    public Map<Visibility, Integer> getClassOperationVisibility(
            String className,
            String methodName)
            throws ClassNotFoundException,
            ClassDuplicatedException {
        return this.classManager.getClassOperationVisibility(className, methodName);
    }

    /**
     * Of the class queries, only this one can also report a missing or duplicated attribute; both
     * cases are raised by the class manager.
     */
    @Override
    public Visibility getClassAttributeVisibility(
            String className,
            String attributeName)
            throws ClassNotFoundException,
            ClassDuplicatedException,
            AttributeNotFoundException,
            AttributeDuplicatedException {
        return this.classManager.getClassAttributeVisibility(className, attributeName);
    }

    @Override
    public String getTopParentClass(String className)
            throws ClassNotFoundException,
            ClassDuplicatedException {
        return this.classManager.getTopParentClass(className);
    }

    @Override
    public List<String> getImplementInterfaceList(String className)
            throws ClassNotFoundException,
            ClassDuplicatedException {
        return this.classManager.getImplementInterfaceList(className);
    }

    @Override
    public List<AttributeClassInformation> getInformationNotHidden(String className)
            throws ClassNotFoundException,
            ClassDuplicatedException {
        return this.classManager.getInformationNotHidden(className);
    }

    /**
     * State-machine queries start here; the machine name is looked up by the state-machine
     * manager, which raises the not-found and duplicated exceptions.
     */
    @Override
    public int getStateCount(String stateMachineName)
            throws StateMachineNotFoundException,
            StateMachineDuplicatedException {
        return this.stateMachineManager.getStateCount(stateMachineName);
    }

    @Override
    public int getTransitionCount(String stateMachineName)
            throws StateMachineNotFoundException,
            StateMachineDuplicatedException {
        return this.stateMachineManager.getTransitionCount(stateMachineName);
    }

    /**
     * Both names are passed on as given; a missing or repeated state name is reported by the
     * manager as StateNotFoundException or StateDuplicatedException.
     */
    @Override
    public int getSubsequentStateCount(String stateMachineName, String stateName)
            throws StateMachineNotFoundException,
            StateMachineDuplicatedException,
            StateNotFoundException,
            StateDuplicatedException {
        return this.stateMachineManager.getSubsequentStateCount(stateMachineName, stateName);
    }

    /**
     * Interaction queries start here and all go to the interaction manager.
     */
    @Override
    public int getParticipantCount(String interactionName)
            throws InteractionNotFoundException,
            InteractionDuplicatedException {
        return this.interactionManager.getParticipantCount(interactionName);
    }

    @Override
    public int getMessageCount(String interactionName)
            throws InteractionNotFoundException,
            InteractionDuplicatedException {
        return this.interactionManager.getMessageCount(interactionName);
    }

    /**
     * The lifeline name is resolved within the named interaction by the interaction manager, which
     * raises the lifeline exceptions.
     */
    @Override
    public int getIncomingMessageCount(String interactionName, String lifelineName)
            throws InteractionNotFoundException,
            InteractionDuplicatedException,
            LifelineNotFoundException,
            LifelineDuplicatedException {
        return this.interactionManager.getIncomingMessageCount(interactionName, lifelineName);
    }
}
