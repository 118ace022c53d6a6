/*
 * Extends EMF's resolving, non-containment reference list so that its membership and index lookups
 * compare elements with equals() instead of identity.
 */
package coined.metamodel.impl;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;

public class EObjectResolvingEListUsesEquals extends EObjectResolvingEList {
	private static final long serialVersionUID = -7854627368823914462L;

	public EObjectResolvingEListUsesEquals(Class dataClass, InternalEObject owner, int featureID) {
		super(dataClass, owner, featureID);
	}

	protected boolean useEquals () {
		return true;
	}
}
