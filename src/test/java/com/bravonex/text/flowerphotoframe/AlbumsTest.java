/*
 * Robolectric tests of the album screens: HomeView's banner row, album creation, album rows and
 * their plus button, and GridViewData's listing of one album. State passes through the myprefadmob
 * preferences and folders under the external Coffee Cup Photo Frames root, read back through
 * Host.adPrefs and Host.album. Activities are built fresh in each test, and some are paused and
 * resumed so they rescan folders after files are added.
 */
package com.bravonex.text.flowerphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravonex.text.flowerphotoframe.adapter.Item;
import com.zennemex.tea.cup.coffeecupframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

	/**
	 * Needs the album-name dialog to be the latest dialog: types the name and taps its save
	 * button.
	 */
	private static void saveAlbumName(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editAlbumName)).setText(name);
		dialog.findViewById(R.id.btnSaveAlbumName).performClick();
	}

	@Test
	public void bannerRowShowsOnlyWithinHundredSecondsOfABannerClick() {
		// The timing is stored as a string of milliseconds: 50 s ago is inside the 100 s window,
		// so the slider shows; 150 s ago is outside, so it is GONE.
		Host.adPrefs().edit().putString("last_banner_timing", Long.toString(System.currentTimeMillis() - 50000)).commit();
		assertEquals(View.VISIBLE, Robolectric.setupActivity(HomeView.class).findViewById(R.id.slider).getVisibility());
		Host.adPrefs().edit().putString("last_banner_timing", Long.toString(System.currentTimeMillis() - 150000)).commit();
		assertEquals(View.GONE, Robolectric.setupActivity(HomeView.class).findViewById(R.id.slider).getVisibility());
	}

	@Test
	public void createdAlbumBecomesAFolderAndARowWithItsImageCountThatOpensTheGrid() throws Exception {
		// The controller is kept so pause and resume can refresh the list after files are added.
		ActivityController<HomeView> controller = Robolectric.buildActivity(HomeView.class).setup();
		HomeView home = controller.get();
		home.findViewById(R.id.linearcreate_album).performClick();
		saveAlbumName("Trip");
		File trip = Host.album("Trip");
		assertTrue(trip.isDirectory());
		// Two image files and one text file; the expected count "2" shows only the .jpg and .png
		// are counted, and the count is held as a string.
		new File(trip, "a.jpg").createNewFile();
		new File(trip, "b.png").createNewFile();
		new File(trip, "notes.txt").createNewFile();
		controller.pause().resume();

		ListView list = (ListView) home.findViewById(R.id.content);
		assertEquals(1, list.getAdapter().getCount());
		Item row = (Item) list.getAdapter().getItem(0);
		assertEquals("Trip", row.getAb_txt_title1());
		assertEquals("2", row.getAb_txt_title2());
		// A row click both opens the grid with ALBUMID and records the album as albam_name for
		// later saves.
		list.performItemClick(null, 0, 0);
		Intent grid = shadowOf(home).getNextStartedActivity();
		assertEquals(GridViewData.class.getName(), grid.getComponent().getClassName());
		assertEquals("Trip", grid.getStringExtra("ALBUMID"));
		assertEquals("Trip", Host.adPrefs().getString("albam_name", null));
	}

	@Test
	public void emptyNameFromThePlusMenuMakesOnlyTheRootFolder() {
		HomeView home = Robolectric.setupActivity(HomeView.class);
		// The plus menu's first item leads to the same name dialog as the create-album button.
		home.findViewById(R.id.btn_pluse).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
		saveAlbumName("");
		// An empty name resolves to the root folder itself: it is created, holds no subfolder, and
		// no album name is stored.
		assertTrue(Host.album("").isDirectory());
		assertEquals(0, Host.album("").list().length);
		assertNull(Host.adPrefs().getString("albam_name", null));
	}

	@Test
	public void rowPlusAsksOnceThenGoesStraightToPhotoSelectionForThatAlbum() {
		Host.album("Trip").mkdirs();
		HomeView home = Robolectric.setupActivity(HomeView.class);
		ListView list = (ListView) home.findViewById(R.id.content);
		// The row view is taken straight from the adapter to reach its plus button.
		View plus = list.getAdapter().getView(0, null, list).findViewById(R.id.btn_imgplus);

		plus.performClick();
		assertEquals("Trip", Host.adPrefs().getString("albam_name", null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.dialog_txt), ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
		((CheckBox) dialog.findViewById(R.id.my_check_box)).setChecked(true);
		dialog.findViewById(R.id.button1).performClick();
		assertEquals(PhotoSelectionActivity.class.getName(), Host.started(home));

		plus.performClick();
		// No new dialog appeared, so the latest one is still the first.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(PhotoSelectionActivity.class.getName(), Host.started(home));
	}

	@Test
	public void albumGridListsTheAlbumsImagesOrTheEmptyViewAndOpensOne() throws Exception {
		// The grid reads which album to show from albam_name, not from an extra.
		Host.adPrefs().edit().putString("albam_name", "Trip").commit();
		Host.album("Trip").mkdirs();
		ActivityController<GridViewData> controller = Robolectric.buildActivity(GridViewData.class).setup();
		GridViewData album = controller.get();
		GridView grid = (GridView) album.findViewById(R.id.gridview);
		// With no images in the folder the empty view is shown.
		assertEquals(View.VISIBLE, album.findViewById(R.id.emptycontent).getVisibility());

		File photo = Host.picture(new File(Host.album("Trip"), "camerafile1.jpg"), 0xff2e7d32, 40, 40);
		// Pausing and resuming makes the grid rescan the folder and hide the empty view.
		controller.pause().resume();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(View.GONE, album.findViewById(R.id.emptycontent).getVisibility());
		grid.performItemClick(null, 0, 0);
		// Opening a cell passes the image's absolute path as IIIMG.
		Intent pic = shadowOf(album).getNextStartedActivity();
		assertEquals(SelectSharePic.class.getName(), pic.getComponent().getClassName());
		assertEquals(photo.getAbsolutePath(), pic.getStringExtra("IIIMG"));
	}
}
