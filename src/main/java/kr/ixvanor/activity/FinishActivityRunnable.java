/*
 * Runnable that finishes the activity reached through the owning SearchPageRunnable's client.
 */
package kr.ixvanor.activity;

class FinishActivityRunnable implements Runnable
	{
	final SearchPageRunnable owner;
	
	FinishActivityRunnable(SearchPageRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.client.activity.finish();
	}
	}
