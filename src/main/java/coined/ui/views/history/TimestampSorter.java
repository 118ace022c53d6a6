/*
 * Orders history rows by time, taking a message's creation time and an assignment's timestamp, so
 * both kinds interleave in a single chronological order.
 */
package coined.ui.views.history;

import coined.server.model.CAssignment;
import coined.server.model.CMessage;
import coined.utils.AbstractInvertableSorter;

import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.Viewer;

/**
 * Sort messages by their timestamp.
 */
public class TimestampSorter extends AbstractInvertableSorter {
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		long time1 = this.getTimestamp(e1);
		long time2 = this.getTimestamp(e2);

		return Util.compare(Long.valueOf(time1), Long.valueOf(time2));
	}

	private long getTimestamp(Object obj) {
		if (obj != null) {
			if (obj instanceof CMessage) {
				return ((CMessage) obj).getCreationTime();
			} else if (obj instanceof CAssignment) {
				return ((CAssignment) obj).getTimestamp();
			}
		}

		// Nulls and objects of any other type count as time 0, so they sort before items with a
		// positive time.
		return 0;
	}
}
