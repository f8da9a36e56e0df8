/*
 * Runs Main end to end with standard input and output swapped for byte streams, checking each
 * answer line, and checks that a model built after an earlier one answers only from its own
 * elements.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.elements.UmlElement;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The start: app.Main reads a model and queries from standard input and prints one answer a line,
 * and a model built after another answers for itself alone.
 */
class MainTest {
    /**
     * Five JSON elements, the END_OF_MODEL marker, then five queries; the last empty string makes
     * the input end in a newline.
     */
    private static final String INPUT = String.join("\n",
            "{\"_type\":\"UML_CLASS\",\"_id\":\"c1\",\"_parent\":\"m\",\"name\":\"A\"}",
            "{\"_type\":\"UML_ATTRIBUTE\",\"_id\":\"a1\",\"_parent\":\"c1\",\"name\":\"x\","
                    + "\"visibility\":\"PRIVATE\"}",
            "{\"_type\":\"UML_INTERACTION\",\"_id\":\"in1\",\"_parent\":\"m\",\"name\":\"I\"}",
            "{\"_type\":\"UML_LIFELINE\",\"_id\":\"l1\",\"_parent\":\"in1\",\"name\":\"L\"}",
            "{\"_type\":\"UML_MESSAGE\",\"_id\":\"ms1\",\"_parent\":\"in1\",\"target\":\"l1\"}",
            "END_OF_MODEL",
            "getClassCount",
            "getClassAttributeVisibility A x",
            "getClassOperationCount A PARAM NON_PARAM",
            "getIncomingMessageCount I L",
            "getTopParentClass B",
            "");

    @Test
    void answersEachQueryOnALine() throws Exception {
        // The real streams are saved and put back in finally, so later tests see them even if Main
        // throws.
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(INPUT.getBytes(StandardCharsets.UTF_8)));
            // Autoflush and UTF-8 make each printed line reach the buffer in the encoding read
            // back below.
            System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
            Main.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        // PARAM with NON_PARAM gives the conflict message, the lone message to L gives 1, and B,
        // which is no class, gives the not-found message; the final empty string expects a line
        // separator after the last answer.
        assertEquals(String.join(System.lineSeparator(),
                "1", "PRIVATE", "Query types conflict", "1", "Class \"B\" is not found", ""),
                out.toString(StandardCharsets.UTF_8));
    }

    @Test
    void aNewModelReplacesTheOneBefore() throws Exception {
        // Only building this model matters; the object is dropped at once.
        new MyGeneralInteraction(new UmlElement(ElementType.UML_CLASS, "c1", "m", "A"));
        MyGeneralInteraction model = new MyGeneralInteraction(
                new UmlElement(ElementType.UML_CLASS, "c1", "m", "A"),
                new UmlElement(ElementType.UML_CLASS, "c2", "m", "B"));
        // 2 counts this model's A and B; the earlier model's A would make 3 if it were kept.
        assertEquals(2, model.getClassCount());
        // Were the earlier A still held, A would be named twice and this call would throw
        // ClassDuplicatedException.
        assertEquals("A", model.getTopParentClass("A"));
    }
}
