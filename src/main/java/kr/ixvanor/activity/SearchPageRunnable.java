package kr.ixvanor.activity;

/**
 * Holds the page client whose activity FinishActivityRunnable closes. Nothing in the app builds
 * either class yet.
 */
class SearchPageRunnable
	{
	final NoticePageChromeClient client;

	SearchPageRunnable(NoticePageChromeClient client)
	{
		// The client is only stored here.
		this.client = client;
	}
	}
