/*
 * Runs a store search screen with two tabs. One tab searches around the device's last known
 * location within a chosen radius. The other searches by a typed or autocompleted city, optionally
 * narrowed by merchant name and business category. The fragment is its own listener for tabs,
 * clicks, touches, editor actions, the city text watcher and the dialog callbacks, and it receives
 * matching cities and merchants from the request objects created in onCreateView. Location fixes
 * arrive asynchronously through LocationUpdateListener into the static lastLocation, which
 * startSearch reads to build the SearchRequest it hands to RewardStoreMapAndListActivity.
 * applicationId chooses radius steps, prefilling, hidden fields and request shape, and most
 * handlers use views that only exist once onCreateView has run.
 */
package com.zaldalor.punchorello.staging.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.CityAutoCompleteAdapter;
import com.zaldalor.adapters.MatchingMerchantAdapter;
import com.zaldalor.callbacks.MatchingMerchantsListener;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.ThemeHelper;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.dialog.BusinessCategoryDialog;
import com.zaldalor.dialog.CityWarningDialog;
import com.zaldalor.dialog.GpsAlertDialog;
import com.zaldalor.dialog.SearchRadiusDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnBusinessCategorySelectListener;
import com.zaldalor.listeners.OnMilesSelectListener;
import com.zaldalor.model.BrandSummary;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Location2;
import com.zaldalor.model.Tag;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRequest;
import com.zaldalor.punchorello.staging.cityrequest.api.MatchingCitiesInteractor;
import com.zaldalor.punchorello.staging.cityrequest.api.MatchingCitiesInteractorImpl;
import com.zaldalor.punchorello.staging.cityrequest.model.MatchingCitiesRequest;
import com.zaldalor.punchorello.staging.cityrequest.view.MatchingCitiesView;
import com.zaldalor.presenters.PromotionRequestView;
import com.zaldalor.request.NamePageRequest;
import com.zaldalor.request2.MatchingBrandsRequest;
import com.zaldalor.common.RequestType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Single class that acts as the UI, the listener for every widget and dialog, and the callback
 * target for the city and merchant lookups. The interface methods below are called by widgets,
 * dialogs and request objects rather than by each other, except startSearch, which both the button
 * and the keyboard search action reach.
 */
public class SearchFragment extends Fragment
		implements TabLayout.OnTabSelectedListener, TextWatcher, View.OnClickListener,
		           View.OnFocusChangeListener, View.OnTouchListener,
		           AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
		           OnBusinessCategorySelectListener, OnMilesSelectListener, MatchingCitiesView,
		           MatchingMerchantsListener
{
	 /**
	  * Read from FlavorContext in onCreateView. The values 0, 1 and 2 get their own branches
	  * below, and any other value takes the default branches.
	  */
	 private int applicationId;
	 CustomerProfile2 userInfo;
	 private Context themedContext;
	 /**
	  * Static, so a fix taken by one instance stays visible to later instances of this fragment in
	  * the same process. It stays null until LocationUpdateListener receives a fix, and
	  * startSearch checks for that before a near-me search.
	  */
	 private static Location lastLocation;
	 /**
	  * gpsEnabled and networkEnabled are refreshed on each requestLocation call and decide which
	  * provider that method registers with.
	  */
	 private boolean gpsEnabled, networkEnabled, paused = true, citiesLoaded;
	 private List<Location2> matchingCities;
	 /**
	  * tagId and brandName are overwritten by every startSearch call, so their initial values are
	  * never sent.
	  */
	 private String cityText, merchantText, tagId = "0", brandName = null;
	 private List<BrandSummary> merchantList = new ArrayList<>();
	 private Tag selectedCategory = null;
	 private BrandSummary selectedMerchant;
	 private BusinessCategoryDialog businessCategoryDialog;
	 /**
	  * Sent as the radius of a near-me search. The default equals index 0 of the non-2 table in
	  * setSearchRadius, and onCreateView resets it to "1" (index 0 of the applicationId 2 table)
	  * for that flavor.
	  */
	 private String searchRadius = "16.0934";
	 private boolean searchStarted = false,isFirstTime=false;
	 int searchMode = 1;
	 private CityAutoCompleteAdapter cityAdapter;
	 private MatchingMerchantAdapter merchantAdapter;
	 private LocationManager locationManager;
	 private LocationListener locationListener;
	 private NetworkChecker networkUtil;
	 private GpsAlertDialog gpsDialog;
	 private SearchRadiusDialog milesDialog;
	 private CityWarningDialog noCityDialog;
	 /*Presenters*/
	 private MatchingCitiesInteractor citySearchPresenter;
	 private PromotionRequestView merchantSearchPresenter;
	 private LinearLayout mainLayout, connectionIssueLayout, focusLayout;
	 LinearLayout progressLayout, noNetworkLayout;
	 private RelativeLayout nearMeLayout, searchByCityLayout, merchantLayout, categoryLayout;
	 private AutoCompleteTextView cityEditText, merchantEditText;
	 private EditText nearMeEditText, categoryEditText;
	 private ImageView cityClearButton, categoryClearButton, noNetworkRetryButton,
			 merchantClearButton, categoryDropDownButton;

	 private Button searchButton, connectionRetryButton;


	 /**
	  * Stores the flag in the arguments bundle rather than a field, so it is still there when the
	  * system recreates the fragment; onCreate reads it back.
	  */
	 public static SearchFragment newInstance(Boolean isFirstTime)
	 {
		  SearchFragment fragment = new SearchFragment();
		  Bundle args = new Bundle();
		  args.putBoolean("is_first_time", isFirstTime);
		  fragment.setArguments(args);
		  return fragment;
	 }

	 /*Constructor for Search Fragment*/
	 public SearchFragment()
	 {

	 }

	 @Override
	 public void onCreate(Bundle savedInstanceState)
	 {
		  super.onCreate(savedInstanceState);
		  // Runs in onCreate, after attachment, so getActivity() inside requestLocation is
		  // available. A fix may therefore already be stored before the view exists.
		  requestLocation();
		  networkUtil = new NetworkChecker(getActivity());
		  if (getArguments() != null)
		  {
			  isFirstTime = getArguments().getBoolean("is_first_time");
		  }
	 }

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 {
		  // Parsed again on every view creation from the JSON held by GlobalState. It supplies the
		  // auth key for lookups, the contact id for searches and the prefilled city.
		  userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
		  themedContext = new ContextThemeWrapper(getActivity(), new ThemeHelper().getTheme());

		  // Inflate the layout for this fragment
		  View rootView = inflater.cloneInContext(themedContext).inflate(R.layout.fragment_search_v3, container, false);
		  LinearLayout relativeLayoutSearchFragmentParent = (LinearLayout) rootView.findViewById(R.id.fragment_search_parent_layout);

		  relativeLayoutSearchFragmentParent.setOnTouchListener(this);
		  TextView textView = (TextView) rootView.findViewById(R.id.fragment_search_header);
		  applicationId = new FlavorContext(getActivity()).getApplicationId();
		  if (applicationId == 2)
		  {
			   searchRadius = "1";
		  }
		  mainLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_main_layout);
		  nearMeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_near_me_layout);

		  TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.fragment_search_tab_layout);
		  // The label strings here must match the string compared in onTabSelected, which decides
		  // the visible layout by label alone.
		  TabLayout.Tab tab = tabLayout.newTab().setText("SEARCH NEAR ME");
		  tabLayout.addTab(tab);
		  tab = tabLayout.newTab().setText("SEARCH BY CITY");
		  tabLayout.addTab(tab);
		  tabLayout.setOnTabSelectedListener(this);

		  searchByCityLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_search_by_city_layout);
		  focusLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_focus);
		  focusLayout.setOnFocusChangeListener(this);
		  cityEditText = (AutoCompleteTextView) rootView.findViewById(R.id.fragment_search_city_edittext);
		  cityEditText.setPadding(20, 0, 80, 0);
		  cityEditText.setOnItemClickListener(this);
		  // The adapter starts with a single blank Location2 and is replaced with real results in
		  // onSuccessMatchingCities.
		  List<Location2> list = new ArrayList<>();
		  list.add(new Location2("", "", "", ""));
		  cityAdapter = new CityAutoCompleteAdapter(getActivity(), list);
		  cityEditText.setAdapter(cityAdapter);
		  switch (applicationId)
		  {
			   // applicationId 2 leaves the city field empty; every other flavor prefills it when
			   // the profile has city, state and country.
			   case 2:
				   break;
			   default:
				   // Prefill the city field with the user's own city, state and country
				   if (userInfo.getCity() != null && !userInfo.getCity().equalsIgnoreCase("") && !userInfo.getCity().equalsIgnoreCase(null) && userInfo.getState() != null
						   && !userInfo.getState().equalsIgnoreCase("") && !userInfo.getState().equalsIgnoreCase(null) &&
						   userInfo.getCountry() != null && !userInfo.getCountry().equalsIgnoreCase("") && !userInfo.getCountry().equalsIgnoreCase(null) )
				   {
					   cityEditText.append(userInfo.getCity() + ",");
					   cityEditText.append(userInfo.getState() + ",");
					   cityEditText.append(userInfo.getCountry_name());
				   }
				   break;
		  }
		  // Both request objects get this fragment as their callback, so results come back to
		  // onSuccessMatchingCities and onMatchingMerchantsSuccess.
		  citySearchPresenter = new MatchingCitiesInteractorImpl(this);
		  merchantSearchPresenter = new MatchingBrandsRequest(this);
		  // The watcher is attached after the prefill, so the appended text does not trigger
		  // beforeTextChanged or a city lookup.
		  cityEditText.addTextChangedListener(this);
		  cityEditText.setOnEditorActionListener(this);
		  cityClearButton = (ImageView) rootView.findViewById(R.id.fragment_search_clear_button);
		  cityClearButton.setOnClickListener(this);
		  // Needed because the prefill happened before the watcher that normally toggles this
		  // button was attached.
		  if (cityEditText.getText().toString().length() > 0)
		  {
			   cityClearButton.setVisibility(View.VISIBLE);
		  }
		  nearMeEditText = (EditText) rootView.findViewById(R.id.fragment_search_near_me_edittext);
		  if (applicationId == 2)
		  {
			   // For applicationId 2 the field gets a fixed label and becomes invisible, but it
			   // keeps its place in the layout.
			   nearMeEditText.setText("1 Km near Me");
			   nearMeEditText.setVisibility(View.INVISIBLE);
		  }
		  nearMeEditText.setOnFocusChangeListener(this);
		  nearMeEditText.setOnClickListener(this);
		  nearMeEditText.setOnKeyListener(null);
		  merchantLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_merchant_edittext_layout);
		  merchantEditText = (AutoCompleteTextView) rootView.findViewById(R.id.fragment_search_merchant_edittext);
		  merchantEditText.setOnEditorActionListener(this);
		  merchantClearButton = (ImageView) rootView.findViewById(R.id.fragment_search_merchant_edittext_clear_button);
		  merchantClearButton.setOnClickListener(this);
		  List<BrandSummary> brandSummaryList = new ArrayList<>();
		  brandSummaryList.add(new BrandSummary("", "", ""));
		  merchantAdapter = new MatchingMerchantAdapter(getActivity(), brandSummaryList);
		  merchantEditText.setAdapter(merchantAdapter);
		  // Same pattern as the city watcher on this fragment: a lookup fires once per pass
		  // through three characters, deletions restore the adapter's full data, and every change
		  // refilters.
		  merchantEditText.addTextChangedListener(new TextWatcher()
		  {
			   @Override
			   public void onTextChanged(CharSequence s, int start, int before, int count)
			   {
				    // count < before means characters were removed. For example, deleting one
				    // character gives before 1 and count 0, so the adapter restores its data
				    // before refiltering.
				    if (count < before)
				    {
					     merchantAdapter.resetData();
					     merchantAdapter.notifyDataSetChanged();
				    }
				    merchantAdapter.getFilter().filter(s.toString());
			   }

			   @Override
			   public void beforeTextChanged(CharSequence s, int start, int count, int after)
			   {
				    if (s.length() == 0 || s.length() == 1)
				    {
					     merchantEditText.invalidate();
				    }
				    // beforeTextChanged sees the old text. Typing "piz" then "z" finds "piz"
				    // (length 3) here and requests merchants matching "piz"; deleting from "pizz"
				    // to "piz" sees length 4 and sends nothing. Completion is excluded so choosing
				    // a suggestion does not start a lookup.
				    if (s.length() == 3 && !merchantEditText.isPerformingCompletion())
				    {
					     merchantAdapter.resetData();
					     merchantAdapter.notifyDataSetChanged();
					     if (networkUtil.isNetworkAvailable())
					     {
						      merchantSearchPresenter.request(new NamePageRequest(s + "", userInfo.getAuth_key(), "1", "20"));
					     } else
					     {
						      Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
					     }
				    }
			   }

			   @Override
			   public void afterTextChanged(Editable s)
			   {
				    // Stored on every change.
				    merchantText = s.toString();
				    merchantAdapter.getFilter().filter(s.toString());
				    if (s.length() >= 1)
				    {
					     merchantClearButton.setVisibility(View.VISIBLE);
				    } else
				    {
					     merchantClearButton.setVisibility(View.INVISIBLE);
				    }
			   }
		  });
		  merchantEditText.setOnItemClickListener(new AdapterView.OnItemClickListener()
		  {
			   @Override
			   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			   {
				    // Kept until the merchant clear button resets it; startSearch uses it only
				    // while the field still shows exactly its brand name.
				    selectedMerchant = (BrandSummary) parent.getItemAtPosition(position);
				    merchantEditText.setText(selectedMerchant.getBrand_name());

			   }
		  });
		  categoryLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_search_category_edittext_layout);
		  categoryEditText = (EditText) rootView.findViewById(R.id.fragment_search_category);
		  categoryEditText.setOnClickListener(this);
		  categoryDropDownButton = (ImageView) rootView.findViewById(R.id.fragment_search_category_drop_down_button);
		  categoryDropDownButton.setOnClickListener(this);
		  categoryClearButton = (ImageView) rootView.findViewById(R.id.fragment_search_category_edittext_clear_button);
		  categoryClearButton.setOnClickListener(this);

		  categoryEditText.addTextChangedListener(new TextWatcher()
		  {
			   @Override
			   public void beforeTextChanged(CharSequence s, int start, int count, int after)
			   {

			   }

			   @Override
			   public void onTextChanged(CharSequence s, int start, int before, int count)
			   {
				    // count is the number of newly inserted characters. setText with a tag name
				    // inserts its full length and shows the button; setText("") inserts none and
				    // hides it.
				    if (count >= 1)
				    {
				        categoryClearButton.setVisibility(View.VISIBLE);
				    }
				    else {
					     categoryClearButton.setVisibility(View.INVISIBLE);
				    }
			   }

			   @Override
			   public void afterTextChanged(Editable s)
			   {

			   }
		  });
		  searchButton = (Button) rootView.findViewById(R.id.fragment_search_search_button);
		  searchButton.setOnClickListener(this);
		  progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_progress_layout);
		  noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_no_network_layout);
		  noNetworkRetryButton = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
		  noNetworkRetryButton.setOnClickListener(this);
		  connectionIssueLayout = (LinearLayout) rootView.findViewById(R.id.fragment_search_connection_issue_layout);
		  connectionRetryButton = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
		  connectionRetryButton.setOnClickListener(this);

		  // applicationId 0 always hides the header. 1 and 2 show it in white only on a first-time
		  // launch, and also hide the merchant and category fields and swap the city hint. Other
		  // values keep the layout as inflated.
		  switch (applicationId)
		  {
			   case 0:
				   textView.setVisibility(View.GONE);
				   break;
			   case 1:
			   case 2:
				   if(isFirstTime)
				   {

					   textView.setVisibility(View.VISIBLE);
					   textView.setTextColor(getActivity().getResources().getColor(R.color.white));
				   }
				   else
				   {
					   textView.setVisibility(View.GONE);
				   }
				   merchantLayout.setVisibility(View.GONE);
				   categoryLayout.setVisibility(View.GONE);
				   cityEditText.setHint(getActivity().getResources().getString(R.string.fragment_search_city_hint_text_nexus));
				   break;
			   default:
				   break;
		  }
		  cityEditText.setOnFocusChangeListener(this);
		  cityEditText.setFocusable(true);
		  cityEditText.setFocusableInTouchMode(true);
		  // Moving focus from the city field to the near-me field means the city autocomplete does
		  // not start active.
		  cityEditText.clearFocus();
		  nearMeEditText.requestFocus();

		  return rootView;
	 }

	 /**
	  * Registered on focusLayout, nearMeEditText and cityEditText, but it does nothing, so focus
	  * changes have no side effects.
	  */
	 @Override
	 public void onFocusChange(View v, boolean hasFocus)
	 {
	 }

	 /**
	  * Maps a radius dialog position to the radius string sent by a near-me search. applicationId
	  * 2 has six steps (0 to 5, e.g. position 2 gives "10"); other flavors have four (0 to 3). A
	  * position outside the table leaves searchRadius unchanged.
	  */
	 private void setSearchRadius(int index)
	 {
		  if (applicationId == 2)
		  {
			   switch (index)
			   {
				    case 0:
					     searchRadius = "1";
					     break;
				    case 1:
					     searchRadius = "5";
					     break;
				    case 2:
					     searchRadius = "10";
					     break;
				    case 3:
					     searchRadius = "15";
					     break;
				    case 4:
					     searchRadius = "20";
					     break;
				    case 5:
					     searchRadius = "25";
					     break;
			   }
		  } else
		  {
			   switch (index)
			   {
				    case 0:
					     searchRadius = "16.0934";
					     break;
				    case 1:
					     searchRadius = "24.1402";
					     break;
				    case 2:
					     searchRadius = "32.1869";
					     break;
				    case 3:
					     searchRadius = "40.2336";
					     break;
			   }
		  }
	 }


	 @Override
	 public void beforeTextChanged(CharSequence s, int start, int count, int after)
	 {
		  // Repaints the field when it is empty or holds one character.
		  if (s.length() == 0 || s.length() == 1)
		  {
			   cityEditText.invalidate();
		  }
		  // Same rule as the merchant watcher. Typing "Aus" then "t" sees "Aus" and requests
		  // cities for "Aus"; deleting from "Aus" to "Au" also sees "Aus" and requests again.
		  // Without a network only a toast is shown.
		  if (s.length() == 3 && !cityEditText.isPerformingCompletion())
		  {
			   cityAdapter.resetData();
			   cityAdapter.notifyDataSetChanged();
			   if (networkUtil.isNetworkAvailable())
			   {
				    citySearchPresenter.request(new MatchingCitiesRequest(userInfo.getAuth_key(), s + ""));
			   } else
			   {
				    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
			   }
		  }
	 }

	 @Override
	 public void onTextChanged(CharSequence s, int start, int before, int count)
	 {
		  // The clear button tracks whether the city field has any text, including text set from
		  // the item click or the clear button.
		  if (s.length() >= 1)
		  {
			   cityClearButton.setVisibility(View.VISIBLE);
		  } else
		  {
			   cityClearButton.setVisibility(View.INVISIBLE);
		  }

		  // A deletion restores the adapter's full data before refiltering, so shorter text can
		  // match entries that the longer text had filtered out.
		  if (count < before)
		  {
			   cityAdapter.resetData();
			   cityAdapter.notifyDataSetChanged();
		  }
		  cityAdapter.getFilter().filter(s.toString());



	 }

	 @Override
	 public void afterTextChanged(Editable s)
	 {
		  // cityText is the text onSuccessMatchingCities filters by when results arrive, and
		  // afterTextChanged is what keeps it current.
		  cityText = s.toString();
		  cityAdapter.getFilter().filter(s.toString());
	 }

	 @Override
	 public void getSelectedMiles(String radius, int position)
	 {
		  // The radius argument is used only for the displayed label. The value actually sent
		  // comes from the position through setSearchRadius.
		  nearMeEditText.setText(getActivity().getResources().getString(R.string.fragment_search_near_me_edittext_selected_text_suffix, radius));
		  setSearchRadius(position);
		  milesDialog.dismiss();
	 }


	 @Override
	 public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	 {

		  // Only the keyboard search action on the city or merchant field starts a search and
		  // consumes the event. Other actions and fields return false so the default editor
		  // handling still runs.
		  switch (v.getId())
		  {
			   case R.id.fragment_search_city_edittext:
				   if (actionId == EditorInfo.IME_ACTION_SEARCH)
				   {
					    startSearch();
					    return true;
				   }
				   break;
			   case R.id.fragment_search_merchant_edittext:
				   if (actionId == EditorInfo.IME_ACTION_SEARCH)
				   {
					    startSearch();
					    return true;
				   }
				   break;
		  }
		  return false;
	 }

	 @Override
	 public void onBusinessCategorySelected(Tag tag)
	 {
		  // Hiding the drop-down arrow leaves the clear button as the visible control; the clear
		  // handler brings the arrow back.
		  categoryDropDownButton.setVisibility(View.GONE);
		  selectedCategory = tag;
		  categoryEditText.setText(selectedCategory.getTag_name());
		  businessCategoryDialog.dismiss();
	 }

	 @Override
	 public void onTabSelected(TabLayout.Tab tab)
	 {
		  // Compares the tab label, not its position, so renaming the tab in onCreateView without
		  // changing this string would show the city layout for both tabs.
		  if (tab.getText() != null && tab.getText().toString().equalsIgnoreCase("SEARCH NEAR ME"))
		  {
			   nearMeLayout.setVisibility(View.VISIBLE);
			   searchByCityLayout.setVisibility(View.GONE);
		  } else
		  {
			   nearMeLayout.setVisibility(View.GONE);
			   searchByCityLayout.setVisibility(View.VISIBLE);
		  }
	 }

	 @Override
	 public void onTabUnselected(TabLayout.Tab tab)
	 {
	 }

	 @Override
	 public void onTabReselected(TabLayout.Tab tab)
	 {
	 }

	 /**
	  * Reverse geocodes the given location; the looked-up addresses are not used.
	  */
	 private void reverseGeocode(final Location location)
	 {
		  List<Address> addresses = null;
		  Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
		  try
		  {
			   addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
		  } catch (IOException e)
		  {
			   e.printStackTrace();
		  }
	 }

	 /**
	  * Requests location updates from the GPS provider, or the network provider when GPS is off
	  */
	 private void requestLocation()
	 {

		  // Removes the previous listener first so that repeated calls do not leave several
		  // listeners registered with this manager.
		  if (locationManager != null && locationListener != null)
		  {
			   locationManager.removeUpdates(locationListener);
		  }
		  locationListener = new LocationUpdateListener();
		  // Reused if already present. LocationUpdateListener nulls it after its first fix, so a
		  // later call fetches it again.
		  if (locationManager == null)
		  {
			   locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
		  }
		  try
		  {
			   gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		  } catch (Exception ex)
		  {
			   ex.printStackTrace();
		  }
		  try
		  {
			   networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		  } catch (Exception ex)
		  {
			   ex.printStackTrace();
		  }
		  // With both providers off, only the GPS alert dialog is shown and no updates are
		  // requested, so lastLocation stays as it was.
		  if (!gpsEnabled && !networkEnabled)
		  {

			   // notify user
			   if (gpsDialog == null)
			   {
				    gpsDialog = new GpsAlertDialog(getActivity());
			   }
			   gpsDialog.setUpDialog().show();
		  } else
		  {
			   // GPS is preferred; the network provider is used only when GPS is off. The
			   // arguments ask for updates at most every 35000 ms and 100 m.
			   if (gpsEnabled)
			   {
				    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 35000, 100, locationListener);
			   } else
			   {
				    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 35000, 100, locationListener);
			   }
		  }
	 }

	 private class LocationUpdateListener implements LocationListener
	 {

		  @Override
		  public void onLocationChanged(Location location)
		  {
			   // Stored before any checks, so a fix is kept even if the fragment has already
			   // detached from its activity.
			   lastLocation = location;
			   Activity activity = getActivity();
			   if (activity != null)
			   {
				    // Fetched again from the current activity, because the outer field may have
				    // been nulled by an earlier fix.
				    locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			   }
			   if (location != null && locationManager != null)
			   {
				    if (activity != null)
				    {
					     reverseGeocode(location);
				    }
				    // Unregistering after the first fix makes each registration deliver one
				    // location, and nulling the manager makes onPause and onDestroy skip
				    // removeUpdates.
				    locationManager.removeUpdates(this);
				    locationManager = null;
			   }
		  }

		  @Override
		  public void onStatusChanged(String provider, int status, Bundle extras)
		  {
		  }

		  @Override
		  public void onProviderEnabled(String provider)
		  {
		  }

		  @Override
		  public void onProviderDisabled(String provider)
		  {
		  }
	 }

	 /**
	  * Builds a SearchRequest from the visible tab and hands it to RewardStoreMapAndListActivity.
	  * The city tab sends "RPSC" with the city text; the near-me tab sends "RPSN" with
	  * lastLocation and searchRadius. Category and merchant are resolved first and shared by both
	  * paths.
	  */
	 private void startSearch()
	 {

		  // The button is disabled and enabled again within this same call on the main thread.
		  searchButton.setEnabled(false);
		  if (networkUtil.isNetworkAvailable())
		  {
			   Intent intent = new Intent(getActivity(), RewardStoreMapAndListActivity.class);

			   intent.putExtra("is_first_time",isFirstTime);

			   // With no category chosen, tagId is sent as null rather than the field's initial
			   // "0".
			   if (selectedCategory != null)
			   {
				    tagId = selectedCategory.getTag_id();
			   } else
			   {
				    tagId = null;
			   }
			   // A merchant picked from the dropdown is used while the field still shows its name.
			   // Otherwise typed text is used as the brand name. An empty field sends null.
			   if (selectedMerchant != null && merchantEditText.getText().toString().equals(selectedMerchant.getBrand_name()))
			   {
				    brandName = selectedMerchant.getBrand_name();
			   } else if (!merchantEditText.getText().toString().equalsIgnoreCase(""))
			   {
				    brandName = merchantEditText.getText().toString();
			   } else
			   {
				    brandName = null;
			   }
			   // The city layout is visible only when the city tab is active (onTabSelected), so
			   // this check chooses between the two search modes.
			   if ((searchByCityLayout.getVisibility() == View.VISIBLE))
			   {
				    switch (applicationId)
				    {
					     case 0:
						     // For applicationId 0 an empty city field does not search; it shows
						     // the city warning dialog instead.
						     if (cityEditText.getText().toString().length() != 0)
						     {
							      searchStarted = false;

							      // applicationId 0 sends the city text only in the eleventh
							      // argument, with empty strings for latitude and longitude.
							      intent.putExtra("searchRewardStoreRequest", new SearchRequest(null, "RPSC", "", "", "80.46720000000001", userInfo.getContact_id(), tagId, brandName, null, null, cityEditText.getText().toString(), null, null));

							      // startActivityForResult is called on the activity, so the
							      // result with request code 1 goes to the host activity's
							      // onActivityResult, not to this fragment's.
							      getActivity().startActivityForResult(intent, 1);
							      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
							      if (imm != null && getActivity().getCurrentFocus() != null)
							      {
								       imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
							      }

						     } else
						     {
							      if (noCityDialog == null)
							      {
								       noCityDialog = new CityWarningDialog(getActivity());
							      }
							      noCityDialog.setUpDialog().show();
						     }
						     break;
					     // Other flavors send the city text as both first and eleventh arguments.
					     // They also attach lastLocation's coordinates as the last two arguments
					     // when a fix exists, and nulls when it does not.
					     default:
						     searchStarted = false;

						     intent.putExtra("searchRewardStoreRequest", lastLocation != null ?
								     new SearchRequest(cityEditText.getText().toString(), "RPSC", null, null, "80.46720000000001", userInfo.getContact_id(), tagId, brandName, null, null, cityEditText.getText().toString(), lastLocation.getLatitude() + "", lastLocation.getLongitude() + "") :
								     new SearchRequest(cityEditText.getText().toString(), "RPSC", null, null, "80.46720000000001", userInfo.getContact_id(), tagId, brandName, null, null, cityEditText.getText().toString(), null, null));
						     getActivity().startActivityForResult(intent, 1);
						     InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
						     if (imm != null && getActivity().getCurrentFocus() != null)
						     {
							      imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
						     }
						     break;
				    }
			   } else
			   {
				    // Without a fix, the near-me search is not sent. A new location request is
				    // started, and the user has to search again once a fix arrives.
				    if (lastLocation != null)
				    {
					     String maxRadius = null;
					     String minRadius = null;
					     switch (applicationId)
					     {

						      // Only applicationId 2 sends a radius range of "1" to "5"; other
						      // flavors send nulls for both.
						      case 2:
							       minRadius = "1";
							       maxRadius = "5";
							       break;

						      default:
							       break;
					     }
					     intent.putExtra("searchRewardStoreRequest", new SearchRequest(null, "RPSN", lastLocation.getLatitude() + "", lastLocation.getLongitude() + "", searchRadius, userInfo.getContact_id(), tagId, brandName, minRadius, maxRadius, "", null, null));
					     getActivity().startActivityForResult(intent, 1);
				    } else
				    {
					     Toast.makeText(getActivity(), "Tracking location...", Toast.LENGTH_SHORT).show();
					     requestLocation();
				    }

			   }
		  } else
		  {
			   Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
		  }

		  // Runs on every path, including the dialog, toast and missing-location branches, so the
		  // button is never left disabled.
		  searchButton.setEnabled(true);
	 }

	 @Override
	 public void onClick(View view)
	 {
		  switch (view.getId())
		  {
			   case R.id.fragment_search_search_near_me_button:
				    nearMeLayout.setVisibility(View.VISIBLE);
				    searchByCityLayout.setVisibility(View.GONE);
				    break;
			   case R.id.fragment_search_search_by_city_button:
				    searchByCityLayout.setVisibility(View.VISIBLE);
				    nearMeLayout.setVisibility(View.GONE);
				    break;
			   case R.id.fragment_search_clear_button:
				    cityEditText.setText("");
				    cityClearButton.setVisibility(View.GONE);
				    break;
			   case R.id.fragment_search_near_me_edittext:
				    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				    if (getActivity().getCurrentFocus() != null)
				    {
					     imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				    }
				    // A new listener is created for each tap after the old one is removed.
				    // Updates here always use the network provider, even when GPS is on, unlike
				    // requestLocation.
				    if (locationManager != null && locationListener != null)
				    {
					     locationManager.removeUpdates(locationListener);
				    }
				    locationListener = new LocationUpdateListener();
				    locationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
				    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				    {
					     if (gpsDialog == null)
					     {
						      gpsDialog = new GpsAlertDialog(getActivity());
					     }
					     gpsDialog.setUpDialog().show();
				    } else
				    {
					     locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 35000, 100, locationListener);
					     focusLayout.requestFocus();

					     milesDialog = new SearchRadiusDialog(getActivity());
					     milesDialog.setUpDialog(SearchFragment.this).show();

				    }
				    break;

			   case R.id.fragment_search_merchant_edittext_clear_button:
				    // Clearing the selection here keeps startSearch from reusing a merchant picked
				    // earlier.
				    selectedMerchant = null;
				    merchantEditText.setText("");
				    merchantClearButton.setVisibility(View.GONE);
				    break;
			   case R.id.fragment_search_category_drop_down_button:
			   case R.id.fragment_search_category:
				    // The dialog is reused across taps unless it has no business list, in which
				    // case a new one is built and set up again.
				    if (businessCategoryDialog == null || !businessCategoryDialog.hasBusinessList())
				    {
					     businessCategoryDialog = new BusinessCategoryDialog(getActivity(), this);
					     businessCategoryDialog.setUpDialog();
				    }
				    businessCategoryDialog.show();
				    break;
			   case R.id.fragment_search_category_edittext_clear_button:
				    selectedCategory = null;
				    categoryEditText.setText("");
				    categoryClearButton.setVisibility(View.GONE);
				    categoryDropDownButton.setVisibility(View.VISIBLE);
				    break;
			   case R.id.fragment_search_search_button:
				    startSearch();
				    break;
			   default:
				    break;
		  }
	 }

	 @Override
	 public boolean onTouch(View v, MotionEvent event)
	 {
			// Touches on the parent layout hide the keyboard. Returning true consumes the touch,
			// so the parent layout does no further handling of it.
			InputMethodManager hideKeyboard = (InputMethodManager) getActivity().getSystemService(
					Activity.INPUT_METHOD_SERVICE);
		  if(hideKeyboard!=null && getActivity().getCurrentFocus() != null) {
			  hideKeyboard.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		  }
		  return true;
	 }

	 @Override
	 public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	 {
		  Location2 selectedCity = (Location2) parent.getItemAtPosition(position);
		  // Formats the chosen city as "city, state code, country", e.g. "Austin, TX, United
		  // States". This replaces the field text, which the city watcher then handles like any
		  // other edit.
		  cityEditText.setText(selectedCity.getCity_name() + ", " + selectedCity.getState_code() + ", " + selectedCity.getCountry_name());

	 }

	 @Override
	 public void onPause()
	 {
		  // Skipped once the listener has received its fix, since the manager is nulled at that
		  // point.
		  if (locationManager != null)
		  {
			   locationManager.removeUpdates(locationListener);
		  }
		  super.onPause();
		  paused = true;
		  // Tells the city lookup that the screen has paused. onDestroy repeats the same call.
		  citySearchPresenter.onScreenPause();
	 }

	 @Override
	 public void onDestroy()
	 {
		  if (locationManager != null)
		  {
			   locationManager.removeUpdates(locationListener);
		  }
		  super.onDestroy();
		  paused = true;
		  citySearchPresenter.onScreenPause();
	 }

	 @Override
	 public void showProgress(RequestType type)
	 {
		  progressLayout.setVisibility(View.VISIBLE);
	 }

	 @Override
	 public void dismissProgress(RequestType type)
	 {
		  progressLayout.setVisibility(View.GONE);
	 }

	 @Override
	 public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo)
	 {
		  // Only a business category failure shows the connection issue layout; errors for other
		  // request types are ignored here.
		  switch (type)
		  {
			   case GET_BUSINESS_CATEGORY:
				    connectionIssueLayout.setVisibility(View.VISIBLE);
				    break;
			   default:
				    break;
		  }
	 }


	 @Override
	 public void onSuccessMatchingCities(List<Location2> locationList)
	 {
		  matchingCities = locationList;
		  citiesLoaded = true;
		  // A new adapter replaces the old one rather than updating it, so results are shown even
		  // though the seeded adapter held only a blank entry.
		  cityAdapter = new CityAutoCompleteAdapter(getActivity(), locationList);
		  cityEditText.setAdapter(cityAdapter);

		  // Filters the new list by the text the user has typed since the lookup was sent, then
		  // restores the adapter data and refreshes.
		  cityAdapter.getFilter().filter(cityText.toString());
		  cityAdapter.resetData();
		  cityAdapter.notifyDataSetChanged();
	 }

	 @Override
	 public void onInvalidResponse(RequestType type, ErrorInfo errorInfo)
	 {
	 }

	 @Override
	 public void onNoCityFound()
	 {

	 }

	 @Override
	 public void onMatchingMerchantsSuccess(List<BrandSummary> l)
	 {
		  merchantList = l;
		  // Replaced the same way as the city adapter, so later filtering in the merchant watcher
		  // runs on these results.
		  merchantAdapter = new MatchingMerchantAdapter(getActivity(), l);
		  merchantEditText.setAdapter(merchantAdapter);
		  merchantAdapter.notifyDataSetChanged();
	 }
}
