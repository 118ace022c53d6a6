/*
 * Creates one metamodel user object per stored object of a project, sets its class from
 * ClassTransformation, converts its field values and adds it to the model. Each object is indexed
 * by stored object ID for later lookups, which return null until object2Ecore has run. It owns the
 * FieldValueTransformation, created with a reference back to itself, which the message step later
 * reuses.
 */
package coined.genmodel;

import coined.metamodel.MModel;
import coined.metamodel.MObject;
import coined.metamodel.MUserObject;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CFieldValue;
import coined.server.model.CObject;
import coined.server.model.Project;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectTransformation {

  private static final Log LOG = LogFactory.getLog(ObjectTransformation.class);

  /**
   * Objects keyed by stored object ID, filled by object2Ecore and read by getModelObject.
   */
  private HashMap<Long, MObject> mobjectMap = new HashMap<Long, MObject>();

  private IModelAccess modelAccess;

  private ClassTransformation classTransformation;

  private MetamodelFactory eFactory;

  private FieldValueTransformation fieldValueTransformation;

  public ObjectTransformation(IModelAccess modelAccess, ClassTransformation classTransformation) {
    this.modelAccess = modelAccess;
    this.classTransformation = classTransformation;
    eFactory = MetamodelFactory.eINSTANCE;
    // The field-value helper is given this instance, and the same helper is handed out by
    // getFieldValueTransformation.
    fieldValueTransformation = new FieldValueTransformation(modelAccess, this);
  }

  public MObject getModelObject(long id) {
    return mobjectMap.get(new Long(id));
  }

  public ClassTransformation getClassTransformation() {
    return classTransformation;
  }

  public FieldValueTransformation getFieldValueTransformation() {
    return fieldValueTransformation;
  }

  public void object2Ecore(Project project, MModel mmodel) throws ModelAccessException {
    CObject[] objectList = modelAccess.getCObjectsByProject(project.getID());
    // A null list is treated as a project with no objects, leaving the model unchanged.
    if (objectList == null) {
      return;
    }
    for (CObject object : objectList) {
      object2Ecore(mmodel, object);
    }
  }

  private void object2Ecore(MModel mmodel, CObject object) throws ModelAccessException {
    LOG.debug("Object: " + object.getName());

    MUserObject mobject = eFactory.createMUserObject();
    mobject.setName(object.getName());
    // Relies on the project's classes having been transformed before this step.
    mobject.setClazz(classTransformation.getModelClass(object.getClassID()));
    CFieldValue[] fieldValues = modelAccess.getFieldValuesByObject(object.getID());
    if (fieldValues != null) {
      for (CFieldValue fieldValue : fieldValues) {
        fieldValueTransformation.fieldValue2Ecore(mobject, fieldValue);
      }
    }
    mmodel.getObject().add(mobject);
    // Registered only after its field values are converted and the object is added to the model.
    mobjectMap.put(new Long(object.getID()), mobject);
  }
}
