/*
 * Builds a Java source stub for one model class. It creates an empty unit through the inherited
 * createClass, adds a field declaration for each given field and a public method for each given
 * method that belongs to that class, then runs the inherited formatter. Type IDs become Java names
 * through the MessageViewModel, with negative IDs written as Object. Entries of other classes in
 * the vectors are skipped, so the vectors may hold members of several classes.
 */
package coined.codegen;

import coined.client.model.MessageViewModel;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;

import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;

/**
 * Generates code for Java classes from COINED classes.  
 *
 */

public class ClassStubGenerator extends ClassGenerator
{
	private CClass clazz;
	private Vector<CMethod> methods;
	private Vector<CField> fields;
	
	/**
	 * The package goes into the inherited field, where createClass reads it; if it is null,
	 * createClassStub returns null.
	 */
	public ClassStubGenerator(CClass role, Vector<CMethod> methods, Vector<CField> fields, IPackageFragment desiredPackage)
	{
		super();

		this.clazz = role;
		this.methods = methods;
		this.fields = fields;

		this.setPackage(desiredPackage);
    }

	/**
	 * Create a class stub with the fields and methods of the class.
	 * 
	 * @param diagramObjects
	 */
	public ICompilationUnit createClassStub(MessageViewModel diagramObjects)
	{
		ICompilationUnit theClass = this.createClass(this.clazz.getName());

		if ( theClass == null )
			return null;

		for ( CField field : this.fields )
		{
			// Membership is decided by comparing the field's parent class ID with this class's ID;
			// methods below are filtered the same way.
			if ( field.getParentClass() == this.clazz.getID() )
				createField(diagramObjects, theClass, field);
		}

		for ( CMethod method : this.methods )
		{
			if ( method.getParentClass() == this.clazz.getID() )
				createMethod(diagramObjects, theClass, method);
		}

		this.formatClass(theClass);

		return theClass;
	}

	private void createField(MessageViewModel diagramObjects, ICompilationUnit theClass, CField field)
	{
		// For example, a field "count" whose type ID is -2 becomes "Object count;".
		String fieldDeclaration = javaType(diagramObjects, field.getType()) + 
										" " + field.getName() + ";\n";

		try
		{
			// The type is found by class name in the unit that createClass just built. The null
			// sibling appends the field at the end, and true forces creation.
			theClass.getType(this.clazz.getName()).createField(
							fieldDeclaration, null, true, null);
		}
		catch ( JavaModelException e )
		{
			e.printStackTrace();
		}
	}

	private void createMethod(MessageViewModel diagramObjects, ICompilationUnit theClass, CMethod method)
	{
		try
		{
			// A return type ID of exactly -1 is named by the view model's return-type lookup; any
			// other ID, including -2, goes through javaType.
			String mType = (method.getRetType() == -1L) ? diagramObjects.getRetTypeName(method.getRetType())
							: javaType(diagramObjects, method.getRetType());

			String methodCode = "public " + mType + " " + method.getName() + "(";

			if ( method.getParams() != null )
			{
				for ( CMethodParam param : method.getParams())
				{
					String aType = javaType(diagramObjects, param.getType());

					methodCode += aType + " " + param.getName() + ", ";
				}
			}

			// Drops the separator after the last parameter, so "int a, String b, " becomes "int a,
			// String b"; with no parameters nothing is trimmed.
			if ( methodCode.endsWith(", " ) )
			{
				methodCode = methodCode.substring(0, methodCode.length() - 2);
			}

			// Any return type other than "void" gets a "return null;" body; void methods get an
			// empty body.
			methodCode += ") " + "\n{\n" + ( !mType.equals("void") ? "return null;" : "" ) + "\n}\n";

			theClass.getType(this.clazz.getName()).createMethod(methodCode, null, true, null);
		}
		catch ( JavaModelException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * The Java name of a COINED type: "Any Type" (-1) and "not_set" (-2) are written as Object.
	 */
	private static String javaType(MessageViewModel diagramObjects, long typeID)
	{
		return ( typeID < 0 ) ? "Object" : diagramObjects.getTypeName(typeID);
	}
}
