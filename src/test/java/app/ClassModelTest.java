/*
 * Builds one fixed class diagram from hand-made UML elements and checks each class query of
 * MyGeneralInteraction against counts worked out by hand from that diagram, along with which error
 * each bad name should give. The shared MODEL is built once when the class loads, and the tests
 * only query it, so they need no set-up order. The helpers operations, sorted and element shorten
 * calls, and assertEveryQueryThrows runs all nine queries that take a class name against one bad
 * name.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.oocourse.uml2.interact.common.AttributeQueryType;
import com.oocourse.uml2.interact.common.OperationQueryType;
import com.oocourse.uml2.interact.exceptions.user.AttributeDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.AttributeNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.ClassDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.ConflictQueryTypeException;
import com.oocourse.uml2.models.common.Direction;
import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.common.Visibility;
import com.oocourse.uml2.models.elements.UmlAssociation;
import com.oocourse.uml2.models.elements.UmlAssociationEnd;
import com.oocourse.uml2.models.elements.UmlAttribute;
import com.oocourse.uml2.models.elements.UmlElement;
import com.oocourse.uml2.models.elements.UmlGeneralization;
import com.oocourse.uml2.models.elements.UmlInterfaceRealization;
import com.oocourse.uml2.models.elements.UmlOperation;
import com.oocourse.uml2.models.elements.UmlParameter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Class diagram queries. UmlClassManager keeps its data static, so the model is built once for
 * this class, and Surefire runs each test class in a JVM of its own.
 *
 * Base (id PUBLIC, secret PRIVATE; implements I1) <- Mid (level PROTECTED)
 * <- Leaf (id PACKAGE, tag PUBLIC; implements I2, which extends I3, which extends I4); two
 * classes named Twin; Other.
 * Associations: Base-Other, Leaf-Other, Leaf-I1.
 */
class ClassModelTest {
    /**
     * The generalization and realization constructors take id, parent, name, source and target, so
     * g1 makes Mid (c2) a child of Base (c1), g3 makes I2 extend I3, and r1 makes Base implement
     * I1. A parameter's parent is its operation's id, and an association end's last argument is
     * the id of the class or interface it points at.
     */
    private static final MyGeneralInteraction MODEL = new MyGeneralInteraction(
            element(ElementType.UML_CLASS, "c1", "Base"),
            element(ElementType.UML_CLASS, "c2", "Mid"),
            element(ElementType.UML_CLASS, "c3", "Leaf"),
            element(ElementType.UML_CLASS, "c4", "Twin"),
            element(ElementType.UML_CLASS, "c5", "Other"),
            element(ElementType.UML_CLASS, "c6", "Twin"),
            element(ElementType.UML_INTERFACE, "i1", "I1"),
            element(ElementType.UML_INTERFACE, "i2", "I2"),
            element(ElementType.UML_INTERFACE, "i3", "I3"),
            element(ElementType.UML_INTERFACE, "i4", "I4"),
            new UmlGeneralization("g1", "c2", null, "c2", "c1"),
            new UmlGeneralization("g2", "c3", null, "c3", "c2"),
            new UmlGeneralization("g3", "i2", null, "i2", "i3"),
            new UmlGeneralization("g4", "i3", null, "i3", "i4"),
            new UmlInterfaceRealization("r1", "c1", null, "c1", "i1"),
            new UmlInterfaceRealization("r2", "c3", null, "c3", "i2"),
            new UmlAttribute("a1", "c1", "id", Visibility.PUBLIC),
            new UmlAttribute("a2", "c1", "secret", Visibility.PRIVATE),
            new UmlAttribute("a3", "c2", "level", Visibility.PROTECTED),
            new UmlAttribute("a4", "c3", "id", Visibility.PACKAGE),
            new UmlAttribute("a5", "c3", "tag", Visibility.PUBLIC),
            // Leaf's operations: run() and run(IN) share a name, and stop(IN) returns nothing
            // either; get() and get(IN), both public, and calc(IN, IN) return.
            new UmlOperation("o1", "c3", "run", Visibility.PUBLIC),
            new UmlOperation("o2", "c3", "run", Visibility.PRIVATE),
            new UmlOperation("o3", "c3", "get", Visibility.PUBLIC),
            new UmlOperation("o4", "c3", "get", Visibility.PUBLIC),
            new UmlOperation("o5", "c3", "calc", Visibility.PROTECTED),
            new UmlOperation("o6", "c3", "stop", Visibility.PUBLIC),
            new UmlParameter("p1", "o2", "x", Direction.IN),
            new UmlParameter("p2", "o3", null, Direction.RETURN),
            new UmlParameter("p3", "o4", "x", Direction.IN),
            new UmlParameter("p4", "o4", null, Direction.RETURN),
            new UmlParameter("p5", "o5", "x", Direction.IN),
            new UmlParameter("p6", "o5", "y", Direction.IN),
            new UmlParameter("p7", "o5", null, Direction.RETURN),
            new UmlParameter("p8", "o6", "x", Direction.IN),
            // Other's fill(OUT) takes a parameter and returns nothing.
            new UmlOperation("o7", "c5", "fill", Visibility.PUBLIC),
            new UmlParameter("p9", "o7", "x", Direction.OUT),
            new UmlAssociation("as1", "m", null, "e1", "e2"),
            new UmlAssociationEnd("e1", "as1", null, "c1"),
            new UmlAssociationEnd("e2", "as1", null, "c5"),
            new UmlAssociation("as2", "m", null, "e3", "e4"),
            new UmlAssociationEnd("e3", "as2", null, "c3"),
            new UmlAssociationEnd("e4", "as2", null, "c5"),
            new UmlAssociation("as3", "m", null, "e5", "e6"),
            new UmlAssociationEnd("e5", "as3", null, "c3"),
            new UmlAssociationEnd("e6", "as3", null, "i1"));

    /**
     * All plain elements here share the parent id m, so only type, id and name vary.
     */
    private static UmlElement element(ElementType type, String id, String name) {
        return new UmlElement(type, id, "m", name);
    }

    /**
     * The query types are passed straight through, so a call with none asks for the class's
     * operations without filtering; the test expects 6 for Leaf.
     */
    private static int operations(String className, OperationQueryType... queryTypes)
            throws Exception {
        return MODEL.getClassOperationCount(className, queryTypes);
    }

    /**
     * Turns each item into its toString text and sorts it, so answers with no fixed order, such as
     * interface names or AttributeClassInformation's Class.attribute text, compare against one
     * literal list.
     */
    private static List<String> sorted(List<?> items) {
        return items.stream().map(String::valueOf).sorted().collect(Collectors.toList());
    }

    @Test
    void classCount() {
        // Both classes named Twin count separately, and the four UML_INTERFACE elements don't
        // count, giving 6.
        assertEquals(6, MODEL.getClassCount());
    }

    @Test
    void classOperationCount() throws Exception {
        assertEquals(6, operations("Leaf"));
        // Only get (o3), get with x (o4) and calc (o5) have a RETURN parameter, so 3; run, run
        // with x and stop have none, which is the NON_RETURN 3.
        assertEquals(3, operations("Leaf", OperationQueryType.RETURN));
        assertEquals(3, operations("Leaf", OperationQueryType.NON_RETURN));
        // PARAM counts operations with a parameter that isn't the return: o2, o4, o5 and o6 give
        // 4, and o1 and o3, whose only parameter is a return or none at all, give NON_PARAM 2.
        assertEquals(4, operations("Leaf", OperationQueryType.PARAM));
        assertEquals(2, operations("Leaf", OperationQueryType.NON_PARAM));
        // fill's only parameter is OUT: it counts as taking a parameter but, lacking a RETURN one,
        // not as returning.
        assertEquals(1, operations("Other", OperationQueryType.PARAM));
        assertEquals(0, operations("Other", OperationQueryType.RETURN));
    }

    @Test
    void classAttributeCountAllGoesUpTheFatherChain() throws Exception {
        // Leaf's own id and tag give 2; ALL adds Mid.level, Base.id and Base.secret for 5, so a
        // name repeated up the chain and a private attribute are both still counted.
        assertEquals(2, MODEL.getClassAttributeCount("Leaf", AttributeQueryType.SELF_ONLY));
        assertEquals(5, MODEL.getClassAttributeCount("Leaf", AttributeQueryType.ALL));
    }

    /**
     * Mid, between Leaf and Base, has no association end, so the count of 3 needs the walk to pass
     * it and reach Base.
     */
    @Test
    void classAssociationCountGoesUpTheFatherChain() throws Exception {
        // Leaf-Other, Leaf-I1 and Base-Other: an interface end counts here.
        assertEquals(3, MODEL.getClassAssociationCount("Leaf"));
    }

    @Test
    void classAssociatedClassList() throws Exception {
        // Other once, though both Leaf and Base are associated with it; I1 is no class.
        assertEquals(List.of("Other"), MODEL.getClassAssociatedClassList("Leaf"));
    }

    @Test
    void classOperationVisibility() throws Exception {
        // Operations are grouped by name whatever their parameters: run has one public and one
        // private overload, and the two public get overloads add to 2.
        assertEquals(Map.of(Visibility.PUBLIC, 1, Visibility.PRIVATE, 1),
                MODEL.getClassOperationVisibility("Leaf", "run"));
        assertEquals(Map.of(Visibility.PUBLIC, 2),
                MODEL.getClassOperationVisibility("Leaf", "get"));
        // A name no operation has gives an empty map, not an exception.
        assertEquals(Map.of(), MODEL.getClassOperationVisibility("Leaf", "missing"));
    }

    @Test
    void classAttributeVisibility() throws Exception {
        // level is declared only on Mid, so asking from Leaf finds it one step up and returns its
        // PROTECTED visibility.
        assertEquals(Visibility.PROTECTED, MODEL.getClassAttributeVisibility("Leaf", "level"));
    }

    @Test
    void topParentClass() throws Exception {
        // Leaf goes to Mid by g2 and Mid to Base by g1; Base has no generalization, so asked for
        // itself it is its own top.
        assertEquals("Base", MODEL.getTopParentClass("Leaf"));
        assertEquals("Base", MODEL.getTopParentClass("Base"));
    }

    @Test
    void implementInterfaceListTakesAncestorsAndParentInterfaces() throws Exception {
        // I2 comes from Leaf's r2, I3 and I4 from I2's generalizations g3 then g4, and I1 from
        // Base's r1 two levels up; the list is sorted because the query fixes no order.
        assertEquals(List.of("I1", "I2", "I3", "I4"),
                sorted(MODEL.getImplementInterfaceList("Leaf")));
    }

    /**
     * Each entry's text is Class.attribute, so Leaf's id and Base's id stay separate entries, and
     * PACKAGE and PROTECTED attributes count as not hidden along with PUBLIC ones.
     */
    @Test
    void informationNotHiddenLeavesOutPrivateAttributes() throws Exception {
        // Base.secret is private.
        assertEquals(List.of("Base.id", "Leaf.id", "Leaf.tag", "Mid.level"),
                sorted(MODEL.getInformationNotHidden("Leaf")));
    }

    @Test
    void operationCountsByTwoTypes() throws Exception {
        // Both types must hold: get with x and calc with x, y both return and take parameters, so
        // 2.
        assertEquals(2, operations("Leaf", OperationQueryType.RETURN, OperationQueryType.PARAM));
        // Only get() returns without taking a parameter, so 1.
        assertEquals(1,
                operations("Leaf", OperationQueryType.RETURN, OperationQueryType.NON_PARAM));
        // run with x and stop with x take a parameter and return nothing, so 2.
        assertEquals(2,
                operations("Leaf", OperationQueryType.NON_RETURN, OperationQueryType.PARAM));
        // The types are given in reverse order here; only run() has neither, so 1.
        assertEquals(1,
                operations("Leaf", OperationQueryType.NON_PARAM, OperationQueryType.NON_RETURN));
    }

    @Test
    void conflictingQueryTypes() {
        // RETURN with NON_RETURN could match nothing, and the test expects an exception rather
        // than a count of 0.
        assertThrows(ConflictQueryTypeException.class,
                () -> operations("Leaf", OperationQueryType.RETURN, OperationQueryType.NON_RETURN));
        assertThrows(ConflictQueryTypeException.class,
                () -> operations("Leaf", OperationQueryType.NON_PARAM, OperationQueryType.PARAM));
        // The class is looked up before the query types are checked.
        assertThrows(ClassNotFoundException.class,
                () -> operations("Nobody", OperationQueryType.PARAM, OperationQueryType.NON_PARAM));
    }

    @Test
    void attributeInClassAndFatherIsDuplicatedAndNowhereIsNotFound() {
        // id is declared on both Leaf and Base, so one lookup from Leaf finds two candidates.
        assertThrows(AttributeDuplicatedException.class,
                () -> MODEL.getClassAttributeVisibility("Leaf", "id"));
        // tag is Leaf's, below Mid.
        assertThrows(AttributeNotFoundException.class,
                () -> MODEL.getClassAttributeVisibility("Mid", "tag"));
    }

    @Test
    void classNotFoundBeforeDuplicated() {
        // Nobody matches no class element; Twin matches both c4 and c6.
        assertEveryQueryThrows(ClassNotFoundException.class, "Nobody");
        assertEveryQueryThrows(ClassDuplicatedException.class, "Twin");
    }

    /**
     * Each query is wrapped as an Executable so one name runs through all nine; the first that
     * throws nothing, or a different type, fails the test at that point.
     */
    private static void assertEveryQueryThrows(Class<? extends Exception> expected, String name) {
        // Twin has no operation run and no attribute id, and Nobody has neither, yet the class
        // error is expected, so the class name must be checked before the other arguments.
        List<Executable> queries = List.of(
                () -> operations(name),
                () -> MODEL.getClassAttributeCount(name, AttributeQueryType.ALL),
                () -> MODEL.getClassAssociationCount(name),
                () -> MODEL.getClassAssociatedClassList(name),
                () -> MODEL.getClassOperationVisibility(name, "run"),
                () -> MODEL.getClassAttributeVisibility(name, "id"),
                () -> MODEL.getTopParentClass(name),
                () -> MODEL.getImplementInterfaceList(name),
                () -> MODEL.getInformationNotHidden(name));
        for (Executable query : queries) {
            assertThrows(expected, query);
        }
    }
}
