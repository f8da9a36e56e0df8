/*
 * Builds an index over the elements of a UML class diagram and answers per-class queries against
 * it. The constructor fills static maps in four passes: it creates classes and interfaces first,
 * then attaches attributes and operations, then parameters, generalizations, realizations and
 * association end pairs, and finally links classes through association ends, because each pass
 * looks up what an earlier pass stored. Every query method first resolves the class name, throwing
 * when the name is missing or shared by several classes, and then delegates to the single matching
 * MyClass. The static getters expose the shared maps so code holding only an element id can
 * resolve it to its class, interface or name.
 */
package app.classmanage;

import com.oocourse.uml2.interact.common.AttributeClassInformation;
import com.oocourse.uml2.interact.common.AttributeQueryType;
import com.oocourse.uml2.interact.common.OperationQueryType;
import com.oocourse.uml2.interact.exceptions.user.AttributeDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.AttributeNotFoundException;
import com.oocourse.uml2.interact.exceptions.user.ClassDuplicatedException;
import com.oocourse.uml2.interact.exceptions.user.ConflictQueryTypeException;
import com.oocourse.uml2.interact.format.UmlClassModelInteraction;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述一个类图类的解析和查询结构
 */
public class UmlClassManager implements UmlClassModelInteraction {
    /**
     * All maps and the counter are static, so every instance shares them; each construction clears
     * them first, so a new model replaces the one before instead of adding to it.
     */
    private static Map<String, UmlElement> id2Elem = new HashMap<>();
    /**
     * Holds the name of every element, whatever its type, so getNameById can resolve ids of
     * interfaces, attributes and other elements as well as classes.
     */
    private static Map<String, String> elemid2Name = new HashMap<>();
    // class重名
    private static Map<String, List<MyClass>> name2ClassList = new HashMap<>();
    /**
     * Keyed by class id; this is the map every later pass consults to decide whether a parent or
     * reference is a class.
     */
    private static Map<String, MyClass> id2Class = new HashMap<>();
    /**
     * Keyed by interface id; lets the operation pass tell interface-owned operations apart from
     * orphaned ones.
     */
    private static Map<String, MyInterface> id2Itf = new HashMap<>();
    // association的两个end联动
    private static Map<String, String> end2End = new HashMap<>();
    /**
     * Counts class elements, not distinct names, so two classes sharing a name both count.
     */
    private static int classCnt = 0;

    /**
     * 类图类解析结构初始化
     * @param elements 输入的UML类元素
     */
    public UmlClassManager(UmlElement... elements) {
        // Clearing is needed because the maps are static and would otherwise still hold the
        // elements of a previously built model.
        id2Elem.clear();
        elemid2Name.clear();
        name2ClassList.clear();
        id2Class.clear();
        id2Itf.clear();
        end2End.clear();
        classCnt = 0;
        // 先分为4个步骤得到信息来构建结构
        // 1.class interface
        // 2.attr operation
        // 3.parameter generalization realization association
        // 4.end，维护类之间的关联关系
        List<UmlElement> oneStepList = new ArrayList<>();
        // Each pass forwards only the elements it did not handle, so every later list is a subset
        // of the one before it.
        List<UmlElement> twoStepList = new ArrayList<>();
        List<UmlElement> threeStepList = new ArrayList<>();
        // The first pass records every element in id2Elem and elemid2Name, which later passes use
        // to climb from a parameter to its operation and from an end id to its end element.
        for (UmlElement elem : elements) {
            ElementType elemType = elem.getElementType();
            String id = elem.getId();
            String name = elem.getName();
            id2Elem.put(id, elem);
            elemid2Name.put(id, name);
            // For example, two classes named "A" give classCnt 2 and a list of size 2 under "A",
            // so every name-based query on "A" then throws ClassDuplicatedException.
            if (elemType == ElementType.UML_CLASS) {
                // 1 构建class
                ++classCnt;
                MyClass tmpClass = new MyClass(name);
                // 重名
                if (!name2ClassList.containsKey(name)) {
                    name2ClassList.put(name, new ArrayList<>());
                }
                // The list always exists at this point because the branch above creates it on the
                // first class with this name.
                name2ClassList.get(name).add(tmpClass);
                id2Class.put(id, tmpClass);
            } else if (elemType == ElementType.UML_INTERFACE) {
                // 构建interface
                MyInterface tmpInterface = new MyInterface(elem.getId());
                // Interfaces get no name index, so no name-based query in this class can reach
                // them.
                id2Itf.put(id, tmpInterface);
            } else {
                // Everything other than classes and interfaces is deferred, because attributes and
                // operations need their owning class to be in id2Class already.
                oneStepList.add(elem);
            }
        }
        // 构建attr和operation
        for (UmlElement elem : oneStepList) {
            // Attributes whose parent is not a class are dropped without error.
            ElementType elemType = elem.getElementType();
            String parentId = elem.getParentId();
            if (elemType == ElementType.UML_ATTRIBUTE) {
                if (!id2Class.containsKey(parentId)) {
                    continue;
                }
                // 加入class
                id2Class.get(parentId).addAttr((UmlAttribute) elem);
            } else if (elemType == ElementType.UML_OPERATION) {
                // interface的operation不予记录
                if (id2Itf.containsKey(parentId)) {
                    // Operations owned by an interface are skipped on purpose, and those whose
                    // parent is neither a class nor an interface are skipped as well.
                    continue;
                } else if (!id2Class.containsKey(parentId)) {
                    continue;
                }
                id2Class.get(parentId).addOp((UmlOperation) elem);
            } else {
                // Parameters and relations are deferred one more pass so the operations and types
                // they refer to are already registered.
                twoStepList.add(elem);
            }
        }
        // 构建parameter以及generalization，realization，并维护连接关系
        for (UmlElement elem : twoStepList) {
            ElementType elemType = elem.getElementType();
            if (elemType == ElementType.UML_PARAMETER) {
                // 找parameter对应的class
                String classId = id2Elem.get(elem.getParentId()).getParentId();
                // This also drops parameters of interface operations, whose grandparent id is in
                // id2Itf rather than id2Class.
                if (!id2Class.containsKey(classId)) {
                    continue;
                }
                // 加入class
                id2Class.get(classId).addParam((UmlParameter) elem);
            } else if (elemType == ElementType.UML_GENERALIZATION) {
                UmlGeneralization geneElem = (UmlGeneralization) elem;
                String srcId = geneElem.getSource();
                String tgtId = geneElem.getTarget(); // tgtId是srcId的parent
                // A class takes a single father through setFather, while an interface collects
                // fathers with addFather; a source that is neither is ignored.
                if (id2Class.containsKey(srcId)) {
                    id2Class.get(srcId).setFather(tgtId);
                } else if (id2Itf.containsKey(srcId)) {
                    id2Itf.get(srcId).addFather(tgtId);
                }
            } else if (elemType == ElementType.UML_INTERFACE_REALIZATION) {
                UmlInterfaceRealization realElem = (UmlInterfaceRealization) elem;
                String srcId = realElem.getSource();
                String tgtId = realElem.getTarget(); // tgtId是srcId的接口
                // The realization source is looked up directly in id2Class, with no check like the
                // other branches.
                id2Class.get(srcId).addItf(tgtId);
            } else if (elemType == ElementType.UML_ASSOCIATION) {
                // 记录了两个end的联系，就可以知道class之间的联系了
                UmlAssociation assoElem = (UmlAssociation) elem;
                String end1Id = assoElem.getEnd1();
                String end2Id = assoElem.getEnd2();
                // Storing both directions lets the last pass find the opposite end from either
                // side in one lookup.
                end2End.put(end1Id, end2Id);
                end2End.put(end2Id, end1Id);
            } else {
                // Association ends wait until here because the partner of an end is only known
                // once every association has filled end2End.
                threeStepList.add(elem);
            }
        }
        // 维护class之间的关联connect
        for (UmlElement elem : threeStepList) {
            if (elem.getElementType() == ElementType.UML_ASSOCIATION_END) {
                UmlAssociationEnd endElem = (UmlAssociationEnd) elem;
                String end1Id = endElem.getId();
                String ref1 = endElem.getReference(); // end引用的元素id
                // Only the end that references a class gains an association, so a
                // class-to-interface link is recorded on the class alone; when both ends reference
                // classes, each class records the other.
                if (id2Class.containsKey(ref1)) {
                    // 只有end指向了class而不是interface，才算作associate关系
                    String end2Id = end2End.get(end1Id);
                    // 再找到end2对应的class——id2，维护id1和id2的联系
                    String ref2 = ((UmlAssociationEnd) id2Elem.get(end2Id)).getReference();
                    // ref2 is the id of whatever the opposite end references, class or interface;
                    // a class associated with itself calls this twice, once per end.
                    id2Class.get(ref1).addAsso(ref2);
                }
            }
        }
    }

    /**
     * Returns the count from the constructor, so classes with duplicate names are all included.
     */
    @Override
    public int getClassCount() {
        return classCnt;
    }

    @Override
    public int getClassOperationCount(String className, OperationQueryType[] queryTypes)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException, ConflictQueryTypeException {
        // The order of checks decides which exception wins: a missing name beats a duplicate name,
        // which beats a conflicting query type.
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        if (!isLegalOpQuery(queryTypes)) {
            throw new ConflictQueryTypeException();
        }
        MyClass myClass = classList.get(0);
        // The query types are passed on unchanged once isLegalOpQuery has rejected contradictory
        // pairs.
        return myClass.getSpOpCnt(queryTypes);
    }

    @Override
    public int getClassAttributeCount(String className, AttributeQueryType queryType)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass = classList.get(0);
        int attrCnt = 0;
        // ALL selects getAllAttrCnt, and every other query type falls through to getSelfAttrCnt.
        if (queryType == AttributeQueryType.ALL) {
            attrCnt = myClass.getAllAttrCnt();
        } else {
            attrCnt = myClass.getSelfAttrCnt();
        }
        return attrCnt;
    }

    @Override
    public int getClassAssociationCount(String className)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass = classList.get(0);
        // Only the name check is done here; the counting itself is left to MyClass.getAllAssoCnt.
        return myClass.getAllAssoCnt();
    }

    /**
     * Looks up the class the same way as the other queries, then returns the names MyClass builds
     * from its stored association ids.
     */
    @Override
    public List<String> getClassAssociatedClassList(String className)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass = classList.get(0);
        return myClass.getAssoClassNameList();
    }

    @Override
    public Map<Visibility, Integer> getClassOperationVisibility(String className, String methodName)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass = classList.get(0);
        // The map of visibility to count for the named operation comes straight from MyClass, with
        // no filtering here.
        return myClass.getVisCntMap(methodName);
    }

    @Override
    public Visibility getClassAttributeVisibility(String className, String attrName)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException, AttributeNotFoundException, AttributeDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass = classList.get(0);
        // The exceptions from MyClass are caught and rebuilt so the reported error carries the
        // queried class name together with the attribute name.
        try {
            return myClass.getAttrVisibility(attrName);
        } catch (AttributeNotFoundException e) {
            throw new AttributeNotFoundException(className, attrName);
        } catch (AttributeDuplicatedException e) {
            throw new AttributeDuplicatedException(className, attrName);
        }
    }

    /**
     * Resolves the unique class by name, then lets MyClass walk up to its topmost father and
     * return that name.
     */
    @Override
    public String getTopParentClass(String className)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass = classList.get(0);
        return myClass.getTopFatherName();
    }

    /**
     * Returns the interface names from MyClass, which holds the interface ids gathered from
     * realization elements.
     */
    @Override
    public List<String> getImplementInterfaceList(String className)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass = classList.get(0);
        return myClass.getItfNameList();
    }

    /**
     * Fails in the same way as the other queries for a missing or duplicated name, then returns
     * MyClass's list of attribute information.
     */
    @Override
    public List<AttributeClassInformation> getInformationNotHidden(String className)
            throws com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException,
            ClassDuplicatedException {
        if (!name2ClassList.containsKey(className)) {
            throw new com.oocourse.uml2.interact.exceptions.user.ClassNotFoundException(className);
        }
        List<MyClass> classList = name2ClassList.get(className);
        if (classList.size() > 1) {
            throw new ClassDuplicatedException(className);
        }
        MyClass myClass =  classList.get(0);
        return myClass.getAttrInfoList();
    }

    /**
     * 通过ID获得MyClass
     * @param id 元素ID
     * @return 该id对应的MyClass
     */
    public static MyClass getClassById(String id) {
        // Returns null rather than throwing when the id is not a class, so callers must check the
        // result.
        if (!id2Class.containsKey(id)) {
            return null;
        } else {
            return id2Class.get(id);
        }
    }

    /**
     * 通过ID获得MyInterface
     * @param id 元素ID
     * @return 该id对应的MyInterface
     */
    public static MyInterface getItfById(String id) {
        // Returns null for an id that is not an interface, including ids of classes.
        if (!id2Itf.containsKey(id)) {
            return null;
        } else {
            return id2Itf.get(id);
        }
    }

    /**
     * 通过ID获得name
     * @param id 元素ID
     * @return 该id对应的name
     */
    public static String getNameById(String id) {
        // Returns null only for ids never seen by the constructor; an element stored with a null
        // name also yields null.
        if (!elemid2Name.containsKey(id)) {
            return null;
        } else {
            return elemid2Name.get(id);
        }
    }

    // 同时查询互斥的类型则不合法
    private boolean isLegalOpQuery(OperationQueryType[] queryTypes) {
        // For example, {RETURN, PARAM} passes both checks and is legal, while {PARAM, NON_PARAM}
        // fails the second check; an empty array is legal.
        List<OperationQueryType> queryList = Arrays.asList(queryTypes);
        // A query cannot ask for operations that both have and lack a return value.
        if (queryList.contains(OperationQueryType.RETURN)
        && queryList.contains(OperationQueryType.NON_RETURN)) {
            return false;
        }
        // Likewise, having parameters and having none exclude each other.
        if (queryList.contains(OperationQueryType.PARAM)
        && queryList.contains(OperationQueryType.NON_PARAM)) {
            return false;
        }
        return true;
    }

}
