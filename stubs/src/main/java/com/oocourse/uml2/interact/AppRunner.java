// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact;

import com.oocourse.uml2.interact.format.UmlGeneralInteraction;
import com.oocourse.uml2.models.common.Direction;
import com.oocourse.uml2.models.common.ElementType;
import com.oocourse.uml2.models.common.Visibility;
import com.oocourse.uml2.models.elements.UmlAssociation;
import com.oocourse.uml2.models.elements.UmlAssociationEnd;
import com.oocourse.uml2.models.elements.UmlAttribute;
import com.oocourse.uml2.models.elements.UmlElement;
import com.oocourse.uml2.models.elements.UmlGeneralization;
import com.oocourse.uml2.models.elements.UmlInterfaceRealization;
import com.oocourse.uml2.models.elements.UmlLifeline;
import com.oocourse.uml2.models.elements.UmlMessage;
import com.oocourse.uml2.models.elements.UmlOperation;
import com.oocourse.uml2.models.elements.UmlParameter;
import com.oocourse.uml2.models.elements.UmlTransition;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * Reads a model, one JSON element a line up to END_OF_MODEL, builds the interaction from all its
 * elements at once, then answers one query a line: a UmlGeneralInteraction method's name and its
 * arguments, separated by spaces. Each answer is one line: the returned value, or the message of
 * the user exception that the query threw.
 */
public class AppRunner {
    private static final String END_OF_MODEL = "END_OF_MODEL";

    private final Function<UmlElement[], UmlGeneralInteraction> factory;

    public AppRunner(Function<UmlElement[], UmlGeneralInteraction> factory) {
        this.factory = factory;
    }

    public void run(InputStream in, PrintStream out)
            throws IOException, ReflectiveOperationException {
        BufferedReader reader =
                new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        List<UmlElement> elements = new ArrayList<>();
        String line;
        while ((line = reader.readLine()) != null && !line.trim().equals(END_OF_MODEL)) {
            if (!line.isBlank()) {
                elements.add(toElement(new JSONObject(line)));
            }
        }
        UmlGeneralInteraction interaction = factory.apply(elements.toArray(new UmlElement[0]));
        while ((line = reader.readLine()) != null) {
            if (!line.isBlank()) {
                out.println(answer(interaction, line.trim().split("\\s+")));
            }
        }
        out.flush();
    }

    private static UmlElement toElement(JSONObject json) {
        ElementType type = ElementType.valueOf(json.getString("_type"));
        String id = json.getString("_id");
        String parentId = json.optString("_parent", null);
        String name = json.optString("name", null);
        String source = json.optString("source", null);
        String target = json.optString("target", null);
        return switch (type) {
            case UML_ATTRIBUTE -> new UmlAttribute(id, parentId, name,
                    json.optEnum(Visibility.class, "visibility"));
            case UML_OPERATION -> new UmlOperation(id, parentId, name,
                    json.optEnum(Visibility.class, "visibility"));
            case UML_PARAMETER -> new UmlParameter(id, parentId, name,
                    json.optEnum(Direction.class, "direction"));
            case UML_GENERALIZATION -> new UmlGeneralization(id, parentId, name, source, target);
            case UML_INTERFACE_REALIZATION ->
                    new UmlInterfaceRealization(id, parentId, name, source, target);
            case UML_TRANSITION -> new UmlTransition(id, parentId, name, source, target);
            case UML_MESSAGE -> new UmlMessage(id, parentId, name, target);
            case UML_ASSOCIATION -> new UmlAssociation(id, parentId, name,
                    json.optString("end1", null), json.optString("end2", null));
            case UML_ASSOCIATION_END -> new UmlAssociationEnd(id, parentId, name,
                    json.optString("reference", null));
            case UML_LIFELINE -> new UmlLifeline(id, parentId, name);
            default -> new UmlElement(type, id, parentId, name);
        };
    }

    /**
     * Calls the query that words[0] names with the words after it. An array parameter (the
     * operation query types) takes all the words that are left.
     */
    private static String answer(UmlGeneralInteraction interaction, String[] words)
            throws ReflectiveOperationException {
        Method method = Arrays.stream(UmlGeneralInteraction.class.getMethods())
                .filter(m -> m.getName().equals(words[0])).findFirst().orElse(null);
        if (method == null) {
            return "Unknown query: " + words[0];
        }
        Class<?>[] types = method.getParameterTypes();
        boolean restIsArray = types.length > 0 && types[types.length - 1].isArray();
        if (restIsArray ? words.length < types.length : words.length != types.length + 1) {
            return "Wrong number of arguments: " + String.join(" ", words);
        }
        Object[] args = new Object[types.length];
        try {
            for (int i = 0; i < types.length; i++) {
                if (types[i].isArray()) {
                    Class<?> itemType = types[i].getComponentType();
                    Object items = Array.newInstance(itemType, words.length - 1 - i);
                    for (int j = 0; j < Array.getLength(items); j++) {
                        Array.set(items, j, toArgument(itemType, words[i + 1 + j]));
                    }
                    args[i] = items;
                } else {
                    args[i] = toArgument(types[i], words[i + 1]);
                }
            }
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        try {
            return String.valueOf(method.invoke(interaction, args));
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException || e.getCause() instanceof Error) {
                throw e;
            }
            return e.getCause().getMessage();
        }
    }

    private static Object toArgument(Class<?> type, String word) {
        if (!type.isEnum()) {
            return word;
        }
        return Arrays.stream(type.getEnumConstants())
                .filter(constant -> ((Enum<?>) constant).name().equals(word)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(
                        "Unknown " + type.getSimpleName() + ": " + word));
    }
}
