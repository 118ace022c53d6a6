package coined.utils;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * An {@link InvertableSorter} is a sorter that allows it subclasses 
 * to return the inverse sorter and its sort direction.
 * 
 */
public abstract class InvertableSorter extends ViewerSorter {

	
	/**
	 * Redeclared abstract so every subclass must supply its own ordering instead of inheriting
	 * ViewerSorter's.
	 */
	public abstract int compare(Viewer viewer, Object e1, Object e2);
	
		
	/**
	 * @return the inverse sorter of this sorter
	 */
	public abstract InvertableSorter getInverseSorter();
	
	
	/**
	 * @return the sort direction of this sorter (values are constants of 
	 * {@link SWT} class)
	 * @see SWT#DOWN
	 * @see SWT#UP
	 */
	public abstract int getSortDirection();
	
}
