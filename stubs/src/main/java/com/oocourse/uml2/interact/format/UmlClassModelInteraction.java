// Stand-in for the outside library com.oocourse.uml2, written from what this project calls.
package com.oocourse.uml2.interact.format;

import com.oocourse.uml2.interact.common.AttributeClassInformation;
import com.oocourse.uml2.interact.common.AttributeQueryType;
import com.oocourse.uml2.interact.common.OperationQueryType;
import com.oocourse.uml2.interact.exceptions.user.AttributeDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.AttributeNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.ClassDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.ConflictQueryTypeException;
import com.oocourse.uml2.models.common.Visibility;

import java.util.List;
import java.util.Map;

/**
 * Queries on a class diagram, each on a class by name.
 */
public interface UmlClassModelInteraction {
    int getClassCount();

    int getClassOperationCount(String className, OperationQueryType[] queryTypes)
            throws ClassNotFoundException, ClassDuplicatedException, ConflictQueryTypeException;

    int getClassAttributeCount(String className, AttributeQueryType queryType)
            throws ClassNotFoundException, ClassDuplicatedException;

    int getClassAssociationCount(String className)
            throws ClassNotFoundException, ClassDuplicatedException;

    List<String> getClassAssociatedClassList(String className)
            throws ClassNotFoundException, ClassDuplicatedException;

    Map<Visibility, Integer> getClassOperationVisibility(String className, String methodName)
            throws ClassNotFoundException, ClassDuplicatedException;

    Visibility getClassAttributeVisibility(String className, String attributeName)
            throws ClassNotFoundException, ClassDuplicatedException,
            AttributeNotFoundException, AttributeDuplicatedException;

    String getTopParentClass(String className)
            throws ClassNotFoundException, ClassDuplicatedException;

    List<String> getImplementInterfaceList(String className)
            throws ClassNotFoundException, ClassDuplicatedException;

    List<AttributeClassInformation> getInformationNotHidden(String className)
            throws ClassNotFoundException, ClassDuplicatedException;
}
