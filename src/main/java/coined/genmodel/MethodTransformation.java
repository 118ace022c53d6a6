/*
 * Builds metamodel methods for a user class and indexes each by its stored method ID so that
 * messages can look them up later. Each method gets an empty entry block, one parameter field per
 * stored parameter and a return field, the fields coming from FieldTransformation.
 */
package coined.genmodel;

import coined.metamodel.MMethod;
import coined.metamodel.MUserClass;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;

import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MethodTransformation {

  private static final Log LOG = LogFactory.getLog(FieldValueTransformation.class);

  private HashMap<Long, MMethod> mmethodMap = new HashMap<>();

  private IModelAccess modelAccess;

  private MetamodelFactory eFactory;

  private FieldTransformation fieldTransformation;

  public MethodTransformation(IModelAccess modelAccess,
      FieldTransformation fieldTransformation) {
    this.modelAccess = modelAccess;
    eFactory = MetamodelFactory.eINSTANCE;
    this.fieldTransformation = fieldTransformation;
  }

  /**
   * Returns null for any ID that method2Ecore has not yet processed.
   */
  public MMethod getModelMethod(long id) {
    return mmethodMap.get(new Long(id));
  }

  public Collection<MMethod> getMethods() {
    return mmethodMap.values();
  }

  public void method2Ecore(MUserClass mclazz, CMethod method) throws ModelAccessException {
    LOG.debug("Method: " + method.getName());
    MMethod mmethod = eFactory.createMMethod();
    mmethod.setName(method.getName());

    mmethod.setEntryBlock(eFactory.createMBasisBlock());

    // The method is added to the class's list here and later pointed back at the class through
    // setClazz.
    mclazz.getMethod().add(mmethod);
    CMethodParam[] methodParamList = modelAccess.getParamsByMethodID(method.getID());
    if (methodParamList != null) {
      for (CMethodParam methodParam : methodParamList) {
        mmethod.getParameters().add(fieldTransformation.getMethodParamModel(methodParam));
      }
    }

    mmethod.setReturnField(fieldTransformation.getReturnFieldModel(method));
    mmethod.setClazz(mclazz);

    // Converting the same ID twice replaces the map entry, while the earlier method remains in the
    // class's list.
    mmethodMap.put(new Long(method.getID()), mmethod);
  }

}
