package coined.utils;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;

/**
 * This sorter comes with a meaningful basic implementation because
 * only the {@link #compare(Viewer, Object, Object)} method has to be implemented.
 */
public abstract class AbstractInvertableSorter extends InvertableSorter {
	
	/**
	 * Built once per sorter and pointing back to it, so inverting twice returns this same
	 * instance; subclasses supply only compare.
	 */
	private final InvertableSorter inverse = new InvertableSorter() {
		
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			// as this is a new Sorter where
			// compare is like in the given base then just
			// multiply with -1 to get the inverse result of a compare operation
			return -1*AbstractInvertableSorter.this.compare(viewer, e1, e2);
		}
		
		@Override
		public InvertableSorter getInverseSorter() {
			return AbstractInvertableSorter.this; // inverse of the inverse
		}

		@Override
		public int getSortDirection() {
			return SWT.DOWN; // this is the inverse
		}
	};
	
	
	@Override
	public InvertableSorter getInverseSorter() {
		return inverse;
	}

	
	@Override
	public int getSortDirection() {
		return SWT.UP;
	}
}
