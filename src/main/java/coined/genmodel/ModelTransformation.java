/*
 * Turns one stored project into a metamodel MModel named after it, running the class, object and
 * dynamic-item steps in that order on the same model.
 */
package coined.genmodel;

import coined.metamodel.MModel;
import coined.metamodel.MetamodelFactory;
import coined.server.model.Project;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Main entry point to start generating an EMF-Model from a given Coined-project
 *
 */
public class ModelTransformation {

  private static final Log LOG = LogFactory.getLog(ModelTransformation.class);

  private IModelAccess modelAccess;

  private MetamodelFactory eFactory;


  public ModelTransformation(IModelAccess modelAccess) {
    this.modelAccess = modelAccess;
    eFactory = MetamodelFactory.eINSTANCE;
  }

  /**
   * The order matters: objects take their classes from classTransformation, and the dynamic step
   * receives objectTransformation, which exposes the method and field-value helpers, so each step
   * uses what the earlier ones filled. Each call creates fresh transformers, so nothing is shared
   * between projects.
   */
  public MModel project2Ecore(Project project) throws ModelAccessException {
    LOG.debug("Project: " + project.getName());
    MModel mmodel = eFactory.createMModel();
    mmodel.setName(project.getName());

    ClassTransformation classTransformation = new ClassTransformation(modelAccess, mmodel);
    classTransformation.classes2Ecore(project);

    ObjectTransformation objectTransformation = new ObjectTransformation(modelAccess, classTransformation);
    objectTransformation.object2Ecore(project, mmodel);

    DynamicModelItemTransformation dynamicModelItemTransformation =
        new DynamicModelItemTransformation(modelAccess, objectTransformation);
    dynamicModelItemTransformation.dynamicModelItem2Ecore(project, mmodel);

    return mmodel;
  }

}
