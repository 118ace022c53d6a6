/*
 * Creates and rewrites Java compilation units inside a package fragment held by the generator,
 * using the JDT model API. createClass and updateClass both need that package to be set first.
 * They return null when it is not set or when JDT reports an error, which is printed rather than
 * thrown. formatClass reads a unit's source, runs the default JDT code formatter over it, and
 * writes the formatted text back by replacing the unit through updateClass.
 */
package coined.codegen;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.text.edits.TextEdit;

/**
 * Generates code for Java classes from COINED classes.  
 *
 */

public class ClassGenerator
{
	/**
	 * Target package for every unit this generator writes; it stays null until setPackage is
	 * called.
	 */
	private IPackageFragment desiredPackage;

	public ClassGenerator()
	{
    }

	/**
	 * Create an empty compilation unit for a class with the given name.
	 * 
	 * @param className
	 */
	public ICompilationUnit createClass(String className)
	{
		IPackageFragment theFragment = this.getPackage();

		try
		{
			if ( theFragment == null )
				return null;

			// The true flag forces creation, so an existing file of the same name is replaced. For
			// "Foo" in package a.b the new Foo.java holds only "package a.b;" and an empty public
			// class Foo.
			return theFragment.createCompilationUnit(className + ".java", 
							"package " + theFragment.getElementName() + ";\n\n" + 
							"public class " + className + "\n" + 
							"{\n\n" + 
							"}", true, null);
		}
		catch ( JavaModelException e )
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * @return Returns the desiredPackage.
	 */
	public IPackageFragment getPackage()
	{
		return desiredPackage;
	}

	/**
	 * @param aPackage The desiredPackage to set.
	 */
	public void setPackage(IPackageFragment aPackage)
	{
		desiredPackage = aPackage;
	}

	public ICompilationUnit updateClass(String className, String content)
	{
		IPackageFragment theFragment = this.getPackage();

		try
		{
			if ( theFragment == null )
				return null;

			// Unlike createClass, className is used as the whole file name, so callers pass a name
			// that already ends in ".java", as formatClass does with the unit's element name.
			return theFragment.createCompilationUnit(className, content, true, null);
		}
		catch ( JavaModelException e )
		{
			e.printStackTrace();
		}

		return null;
	}

	protected void formatClass(ICompilationUnit theClass)
	{
		try
		{
			String fullSource = theClass.getSource();

			CodeFormatter formatter =  ToolFactory.createCodeFormatter(null);
	
			// Formats the whole source from offset 0 at indentation level 0. A null edit means the
			// formatter could not handle the source, and the unit is then left unchanged.
			TextEdit edit = formatter.format(CodeFormatter.K_COMPILATION_UNIT, fullSource, 0, fullSource.length(), 0, null);
	
			if ( edit != null )
			{
				IDocument doc = new Document(fullSource);
				try
				{
					// Applies the edits to a scratch copy of the text. A malformed edit tree or
					// bad offset is ignored, and the unit keeps its unformatted source.
					edit.apply(doc, 0);
	
					fullSource = doc.get();
					
					theClass = this.updateClass(theClass.getElementName(), fullSource);
				}
				catch ( MalformedTreeException e )
				{
	
				}
				catch ( BadLocationException e )
				{
	
				}
	
			}
		}
		catch ( JavaModelException e )
		{
			e.printStackTrace();
		}
	}
}
