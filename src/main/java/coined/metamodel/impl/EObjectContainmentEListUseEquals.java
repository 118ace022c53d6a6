/*
 * Extends EMF's containment list so that its membership and index lookups match elements by
 * equals() rather than by object identity.
 */
package coined.metamodel.impl;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class EObjectContainmentEListUseEquals extends EObjectContainmentEList {
	private static final long serialVersionUID = 3621929603365610482L;

	public EObjectContainmentEListUseEquals(Class dataClass, InternalEObject owner, int featureID) {
		super(dataClass, owner, featureID);
	}

	protected boolean useEquals () {
		return true;
	}
}
