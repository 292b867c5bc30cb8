package com.telsario.reader.android.activity;

/**
 * Schedules itself again 1000 ms ahead before each tick, so it repeats every second while posted.
 */
class CountdownTask implements Runnable {
	private final RdoPayActivity activity;

	CountdownTask(RdoPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(this, 1000L);
		activity.tickCountdown();
	}
}
