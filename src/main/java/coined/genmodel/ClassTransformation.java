package coined.genmodel;

import coined.metamodel.MClass;
import coined.metamodel.MModel;
import coined.metamodel.MUserClass;
import coined.metamodel.MetamodelFactory;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethod;
import coined.server.model.Project;

import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This transformation create the classifier model for a given
 * {@link Project} located at a {@link CoinedServer}. It needs
 * and implementation of a model access interface ({@link IModelAccess}).  
 *
 */
public class ClassTransformation {
	
	private final static Log LOG = LogFactory.getLog(ClassTransformation.class);

	/** The model access to the CoinedServer */
	private IModelAccess modelAccess; 
	
	/** The model to operate on */
	private MModel mmodel;
		
	/** cache for created MUserClass instances */
	private HashMap<Long /* CClass ID */, MUserClass> mclassMap = new HashMap<Long, MUserClass>();
				
	/** ecore factory */
	private MetamodelFactory eFactory;
	
	/** The method transformation delegate */
	private MethodTransformation methodTransformation;
	
	/** The field transformation delegate */
	private FieldTransformation fieldTransformation;
	
	/** Default intrinsic classifier for String */
	private MClass stringClass;
	
	/** Default intrinsic classifier for void */
	private MClass voidClass;

	/** Default intrinsic classifer for Object */
	private MClass objectClass;
	
	/**
	 * Constructor - creates an instance of the ClassTransformation.
	 * @param modelAccess the model access interface to the {@link CoinedServer}
	 * @param mmodel the {@link MModel} the classes of the project are transformed to
	 */
	public ClassTransformation(IModelAccess modelAccess, MModel mmodel) {
		// The field transformation is built first because the method transformation takes it. The
		// three intrinsic classes are added to the model but not to mclassMap.
		super();
		this.modelAccess = modelAccess;
		this.mmodel = mmodel;
		this.eFactory = MetamodelFactory.eINSTANCE;
		this.fieldTransformation = new FieldTransformation(this);
		this.methodTransformation = new MethodTransformation(modelAccess, this.fieldTransformation);
		
		// create a default String intrinsic class
		this.stringClass = this.eFactory.createMIntrinsicClass();
		this.stringClass.setName("String");
		mmodel.getClazz().add(this.stringClass);
		
		// create a default void intrinsic class
		this.voidClass = this.eFactory.createMIntrinsicClass();
		this.voidClass.setName("void");
		mmodel.getClazz().add(this.voidClass);
		
		// create a default Object intrinsic class
		this.objectClass = this.eFactory.createMIntrinsicClass();
		this.objectClass.setName("Object");
		mmodel.getClazz().add(this.objectClass);
	}
	
	/**
	 * Return a collection of the transformed classes.
	 * @return the transformed classes
	 */
    public Collection<MUserClass> getClasses() {
        // Returns the map's live view. It contains only user classes, never the intrinsic String,
        // void or Object classes.
        return this.mclassMap.values();
    }  
    
    /**
     * Returns the internal default String classifier.
     * @return the string classifier
     */
    public MClass getStringClass() {
    	return this.stringClass;
    }
    
    /**
     * Returns the internal default void classifier.
     * @return the void classifier
     */
    public MClass getVoidClass() {
    	return this.voidClass;
    }
    
    /**
     * Returns the internal default Object classifier.
     * @return the Object classifier
     */
    public MClass getObjectClass() {
    	return this.objectClass;
    }
	
	/**
     * Return the {@link MClass} instance represented by <code>id</code>.
     * 
     * @param id the tmm database id of the {@link CClass}
     * @return MClass instance of null if not found
     */
	public MClass getModelClass(long id) {
		// Returns null both for unknown ids and for the intrinsic classes.
		return  this.mclassMap.get(new Long(id));
	}
	
	/**
	 * Returns the {@link FieldTransformation} delegate.
	 * @return the {@link FieldTransformation} of this transformation
	 */
	public FieldTransformation getFieldTransformation() {
		return this.fieldTransformation;
	}
	
	/**
	 * Returns the {@link MethodTransformation} delegate.
	 * @return the {@link MethodTransformation} of this transformation
	 */
	public MethodTransformation getMethodTransformation() {
		return this.methodTransformation;
	}

    /**
	 * Transforms all {@link CClass}es of the given {@link Project} to {@link MUserClass}es and
	 * stores them in the internal class map {@link mclassMap}, indexed by the class
	 * id in the server project representation.
	 * It also transforms all {@link CField}s and {@link CMethod}s of the given {@link CClass} into 
	 * {@link MField} and {@link MMethod}.
	 * @param project the project located at the {@link CoinedServer}
	 * @throws ModelAccessException
	 */
	public void classes2Ecore(Project project) throws ModelAccessException {		
		// Two passes are made so that every class of the project is already in the map before any
		// member is transformed, whatever order the server returns them in. A null class list
		// leaves the model unchanged.
		CClass[] classList = this.modelAccess.getCClasssByProject(project.getID());
		if (classList != null)  {
			// first step create classes
			for(CClass clazz: classList) {
				this.clazz2Ecore(this.mmodel, clazz);				
			}
			
			// second step transform fields and methods
			for (CClass clazz: classList) {
				// If two classes share an id, both are added to the model but only the later one
				// is in the map, and both member sets go to it.
				this.clazzMembers2Ecore(this.mclassMap.get(clazz.getID()), clazz);
			}
		}	
	}
	
	/**
	 * Creates a {@link MClass} from a {@link CClass}. The MClass is stored in the
	 * map mclassMap indexed by the id of the {@link CClass}.
	 * @param mmodel the MModel to add the new class instance
	 * @param clazz the {@link CClass} instance
	 */	
	private void clazz2Ecore(MModel mmodel, CClass clazz) {
		LOG.debug("Class: " +clazz.getName());
		MUserClass mclazz = MetamodelFactory.eINSTANCE.createMUserClass();
		mclazz.setName(clazz.getName());
		mmodel.getClazz().add(mclazz);				
		this.mclassMap.put(new Long(clazz.getID()), mclazz);
	}
	
	/**
	 * Transform the {@link MClass}'s {@link MField}s and {@link MMethod}s.
	 * @param mclazz the {@link MClass} the members should be added
	 * @param clazz the {@link CClass} representation of the project
	 * @throws ModelAccessException thrown if the model access interface could not connect to the {@link CoinedServer}
	 */
	private void clazzMembers2Ecore(MUserClass mclazz, CClass clazz) throws ModelAccessException {			
		// Methods are transformed before fields. A null list from the server is skipped.
		CMethod[] methodList = this.modelAccess.getMethodsByClass(clazz.getID());
		if(methodList != null) {									
			for(CMethod method : methodList ) {
				this.methodTransformation.method2Ecore(mclazz, method);
			}
		}
		
		CField[] fieldList = this.modelAccess.getFieldsByClass(clazz.getID());		
		if(fieldList != null ) {
			for (CField field : fieldList) {
				this.fieldTransformation.field2Ecore(mclazz, field);			
			}
		}		
	}	
}
