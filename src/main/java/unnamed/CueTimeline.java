/*
 * Contract for indexed timed events and the cues active at a time.
 */
package unnamed;

import java.util.List;

public interface CueTimeline {
    int getNextEventIndex(long timeUs);

    long getEventTime(int index);

    List getCues(long timeUs);

    int getEventCount();
}
