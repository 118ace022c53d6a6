/*
 * Builds a Java project in the workspace with a src folder and a bank package, fills a new COINED
 * project with classes, fields and methods, and runs the Class view's code generation wizard
 * against that package. It then checks that a source file exists for each class, including Actor.
 * It checks that Account declares its Person field and its deposit method with a String parameter,
 * and it compiles the three files with the system Java compiler. find walks the wizard's package
 * tree to reach the package's row.
 */
package coined.codegen;

import coined.WorkbenchTestCase;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.ui.views.classview.ClassView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * "Generate Java Code" writes one compiling class per class of the project into the package
 * chosen in a Java project of the workspace.
 */
public class CodeGenJobTest extends WorkbenchTestCase {

	/** The row of the tree whose element is this, expanding rows on the way. */
	static TreeItem find(Tree tree, TreeItem[] items, Object element) {
		// Depth first: a row is checked before its children, and the first match wins.
		for (TreeItem item : items) {
			// Rows are compared by their data, which for a JFace viewer is the element, here the
			// IPackageFragment.
			if (element.equals(item.getData()))
				return item;
			// setExpanded sends no event, so SWT.Expand is fired by hand to let listeners that
			// fill a row's children on expansion run before getItems is read.
			Event expand = new Event();
			expand.item = item;
			tree.notifyListeners(SWT.Expand, expand);
			item.setExpanded(true);
			TreeItem found = find(tree, item.getItems(), element);
			if (found != null)
				return found;
		}
		// null when no row anywhere below the given items holds the element.
		return null;
	}

	public void testGenerateJavaCode() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Generated" + System.nanoTime());
		project.create(null);
		project.open(null);
		IProjectDescription description = project.getDescription();
		// The Java nature is what lets JavaCore.create below treat the project as a Java project
		// with a classpath.
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		IFolder src = project.getFolder("src");
		src.create(true, true, null);
		// as the New Java Project wizard makes it: a source folder, the JRE, the classes in bin
		IJavaProject javaProject = JavaCore.create(project);
		javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()),
				JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) },
				project.getFullPath().append("bin"), null);
		// The package fragment root of src holds the bank package that the wizard is pointed at.
		IPackageFragment bank = javaProject.getPackageFragmentRoot(src).createPackageFragment("bank", true, null);

		login(newUser());
		openProject("CodeGen " + System.nanoTime());
		CClass person = new CClass();
		person.setName("Person");
		long personID = ctx.getServer().createCClass(person);
		CClass account = new CClass();
		account.setName("Account");
		long accountID = ctx.getServer().createCClass(account);
		CField owner = new CField();
		owner.setName("owner");
		// The field's type is the Person class's ID, which the check on accountSource expects to
		// appear as "Person owner;".
		owner.setType(personID);
		owner.setParentClass(accountID);
		ctx.getServer().createCField(owner);
		CField note = new CField();
		note.setName("note");
		// Besides a class ID, the types here take the values -1, 0 and -2; whatever the generator
		// writes for each must still compile below.
		note.setType(-1);
		note.setParentClass(accountID);
		ctx.getServer().createCField(note);
		CMethod deposit = new CMethod();
		deposit.setName("deposit");
		deposit.setParentClass(accountID);
		// The check below expects this method as "public void deposit" and its parameter, given no
		// type, as String.
		deposit.setRetType(-1);
		long depositID = ctx.getServer().createCMethod(deposit);
		CMethodParam amount = new CMethodParam();
		amount.setName("amount");
		amount.setParentMethod(depositID);
		ctx.getServer().createCMethodParam(amount);
		CMethod balance = new CMethod();
		balance.setName("balance");
		balance.setParentClass(accountID);
		balance.setRetType(0);
		ctx.getServer().createCMethod(balance);
		CMethod undecided = new CMethod();
		undecided.setName("close");
		undecided.setParentClass(accountID);
		undecided.setRetType(-2);
		ctx.getServer().createCMethod(undecided);

		ClassView view = view(ClassView.ID);
		// Three rows: Person, Account and the project's own actor class, which is why Actor.java
		// is expected too.
		waitFor("the classes", () -> view.getViewer().getTable().getItemCount() == 3);
		// The tool bar button is found by its tooltip text.
		toolBar(view, "Generate java classes that provide all methods and attributes defined so far.");
		Shell wizard = shell("Generate classes from the COINED model.");
		ui(() -> {
			Tree packages = widgets(wizard, Tree.class).get(0);
			packages.setSelection(find(packages, packages.getItems(), bank));
			// setSelection sends no event, so a Selection event is fired by hand for the wizard
			// page to see the chosen package.
			packages.notifyListeners(SWT.Selection, new Event());
			press(wizard, "Finish");
		});
		waitFor("the wizard to close", () -> wizard.isDisposed());

		List<File> sources = new ArrayList<File>();
		// The order matters: sources.get(0) is read below as Account.java.
		for (String name : new String[] { "Account", "Person", "Actor" }) {
			assertTrue(name, bank.getCompilationUnit(name + ".java").exists());
			sources.add(project.getFile(new Path("src/bank/" + name + ".java")).getLocation().toFile());
		}
		String accountSource = new String(java.nio.file.Files.readAllBytes(sources.get(0).toPath()));
		assertTrue(accountSource, accountSource.contains("Person owner;") && accountSource.contains("public void deposit(String amount)"));
		// -d writes the class files into the project's bin folder, the output location set above.
		List<String> arguments = new ArrayList<String>(List.of("-d", project.getLocation().append("bin").toOSString()));
		for (File source : sources)
			arguments.add(source.getPath());
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// run returns 0 only when compilation succeeds; null streams make the compiler use
		// System.in, System.out and System.err.
		assertEquals(0, javac.run(null, null, null, arguments.toArray(new String[0])));
	}
}
