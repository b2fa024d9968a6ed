/*
 * Turns a pasted or shared Instagram post link into a file download. The link reaches the text
 * field by the paste button, a shared text/plain intent or a "URL" intent extra. startDownload
 * then fetches the page with Jsoup on a background thread and reads its og meta tags. A video URL,
 * or else an image URL, is handed on the UI thread to downloadVideo or downloadImage, which start
 * DownloadService with a ProgressReceiver. At 100 that receiver clears the field, resets the
 * host's item list and reports through BooleanCallback. The progressDialog field is shared by
 * every step, so each step dismisses the dialog the previous step showed.
 */
package com.sr.videodownloaderforinstagram.fragment;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.activity.GetStartedActivity;
import com.sr.videodownloaderforinstagram.activity.HomeActivity;
import com.sr.videodownloaderforinstagram.activity.PrivacyPilicyActivity;
import com.sr.videodownloaderforinstagram.media.FileUtils;
import com.sr.videodownloaderforinstagram.model.BooleanCallback;
import com.sr.videodownloaderforinstagram.network.DownloadService;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Also acts as click listener for the share, rate-us and more-apps icons through onClick; the
 * download, paste and browse buttons get their own anonymous listeners.
 */
public class DownloadFragment extends Fragment implements View.OnClickListener {

    LinearLayout iconLayout;
    EditText urlInput;
    /**
     * Written by the worker thread in startDownload on each fetch, and read only by that same
     * thread.
     */
    Document document;
    /**
     * Replaced at each stage of a download: startDownload shows an indeterminate one, then
     * downloadVideo or downloadImage dismiss it and show a 0 to 100 horizontal bar that
     * ProgressReceiver moves.
     */
    ProgressDialog progressDialog;
    /**
     * The host activity, cast in onAttach, so a host that does not implement BooleanCallback fails
     * there with ClassCastException; null again after onDetach.
     */
    BooleanCallback listener;
    Button pasteButton;
    private TextView howToUseView;


    /**
     * Stores the given text in the fragment arguments under the key "arg".
     */
    public static DownloadFragment newInstance(String text) {
        DownloadFragment f = new DownloadFragment();
        Bundle b = new Bundle();
        b.putString("arg", text);
        f.setArguments(b);
        return f;
    }

    /**
     * Takes a link from an intent in two independent ways: EXTRA_TEXT of a text/plain ACTION_SEND,
     * and a non-empty "URL" string extra. An intent carrying both runs startDownload twice.
     */
    public void handleIntent(Intent intent1) {
        if (intent1 != null) {

            String action = intent1.getAction();
            String type1 = intent1.getType();
            if (Intent.ACTION_SEND.equals(action) && type1 != null) {
                if ("text/plain".equals(type1)) {
                    final String url = intent1.getStringExtra(Intent.EXTRA_TEXT);
                    Log.d("JANEDOE", String.valueOf(url));
                    // new Handler() binds to the calling thread's Looper; the runnable runs there
                    // one second later and uses getActivity() at that time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The link goes into the text field first because startDownload reads
                            // its URL from urlInput, not from a parameter.
                            setUrl(url);
                            // Unlike the download button, this path does not check for "instagram"
                            // in the text; any shared text is fetched.
                            if (FileUtils.isNetworkAvailable(getActivity())) {
                                startDownload();
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection, Please retry later !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                }
            }
        }


        // A second, separate check: a non-empty "URL" extra takes the same delayed path even when
        // the first check already fired.
        if (intent1 != null && intent1.getExtras() != null) {
            final String txt = intent1.getExtras().getString("URL");
            if (txt != null && txt.length() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUrl(txt);

                        if (FileUtils.isNetworkAvailable(getActivity())) {
                            startDownload();
                        } else {
                            Toast.makeText(getActivity(), "No Internet Connection, Please retry later !!", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, 1000);

            }
        }

    }

    /**
     * Applies the same two checks as handleIntent to the intent that started the activity, only on
     * first creation: a recreated fragment (savedInstanceState set) does not start the download
     * again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    final String url = intent.getStringExtra(Intent.EXTRA_TEXT);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setUrl(url);

                            if (FileUtils.isNetworkAvailable(getActivity())) {
                                startDownload();
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection, Please retry later !!", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }, 1000);

                }

            }
        }


        if (savedInstanceState == null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            final String txt = getActivity().getIntent().getExtras().getString("URL");
            if (txt != null && txt.length() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUrl(txt);

                        if (FileUtils.isNetworkAvailable(getActivity())) {
                            startDownload();
                        } else {
                            Toast.makeText(getActivity(), "No Internet Connection, Please retry later !!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1000);

            }
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (BooleanCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        Button downloadButton = (Button) view.findViewById(R.id.downloadVideoButton);
        Button browseInstagramButton = (Button) view.findViewById(R.id.browseInstagramButton);
        ImageView shareAppIcon = (ImageView) view.findViewById(R.id.image_share_app);
        ImageView rateUsIcon = (ImageView) view.findViewById(R.id.image_rate_us);
        ImageView MoreAppIcon = (ImageView) view.findViewById(R.id.image_more_app);
        pasteButton = (Button) view.findViewById(R.id.iv_paste);
        urlInput = (EditText) view.findViewById(R.id.editText);
        howToUseView = (TextView) view.findViewById(R.id.tv_how_to_use);
        setupHowToUseLink();
        // A view keeps only its last click listener, so the anonymous paste handler set below
        // replaces this one.
        pasteButton.setOnClickListener(this);
        shareAppIcon.setOnClickListener(this);
        rateUsIcon.setOnClickListener(this);
        MoreAppIcon.setOnClickListener(this);
        iconLayout = (LinearLayout) view.findViewById(R.id.iconLayoutShareApp);


        pasteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the first clip item is read. Text that lacks "instagram" clears the field;
                // when there is no clip at all, the field is left as it was.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipboard != null && clipboard.getPrimaryClip() != null) {
                    ClipData data = clipboard.getPrimaryClip();
                    ClipData.Item item = data.getItemAt(0);
                    if (item != null && item.getText() != null && item.getText().toString().contains("instagram")) {
                        urlInput.setText(item.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Please copy Instagram video or image link.", Toast.LENGTH_SHORT).show();
                        urlInput.setText("");
                    }
                } else {
                    Toast.makeText(getActivity(), "Please copy Instagram video or image link.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FileUtils.isNetworkAvailable(getActivity())) {
                    // The match is case sensitive: text with "instagram" anywhere passes,
                    // "INSTAGRAM" does not. Network is checked first, so offline users see the
                    // connection toast even with an empty field.
                    if (urlInput != null && urlInput.getText() != null && urlInput.getText().toString().length() > 0 && urlInput.getText().toString().contains("instagram")) {
                        startDownload();
                    } else {
                        Toast.makeText(getActivity(), "Please copy link from Instagram and paste above", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection, Please retry later !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        browseInstagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    // If the package is not installed, or has no launch intent, the click does
                    // nothing.
                    boolean installed = isAppInstalled(getActivity(), "com.instagram.android");
                    if (installed) {
                        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                        if (launchIntent != null) {
                            startActivity(launchIntent);//null pointer check in case package name was not found
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Renders a link-styled "How to use?" label whose click opens GetStartedActivity with
     * isFromHomeScreen set.
     */
    private void setupHowToUseLink() {
        howToUseView.setMovementMethod(LinkMovementMethod.getInstance());
        // The flags form of Html.fromHtml exists from API 24 (N); below that, the single-argument
        // form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            howToUseView.setText(Html.fromHtml("<a href=''>How to use?</a>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            howToUseView.setText(Html.fromHtml("<a href=''>How to use?</a>"));
        }

        howToUseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open activity
                Intent intent = new Intent(getActivity(), GetStartedActivity.class);
                intent.putExtra("isFromHomeScreen", true);
                startActivity(intent);
            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed; any
     * exception at all is reported as false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Must run on the UI thread after onCreateView, since it shows a dialog and reads urlInput.
     * The network fetch and tag parsing happen on a new thread, and every branch either hands off
     * to downloadVideo or downloadImage, or dismisses the dialog and shows a toast.
     */
    public void startDownload() {

        // Not cancelable, so it blocks the screen until a failure branch or the next download
        // stage dismisses it.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Initializing Download, Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Read on the UI thread before the worker starts; the worker only uses this final copy.
        final String url = urlInput.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("country", getResources().getConfiguration().locale.getCountry());
        params.put("url", url);
        // Logged before any fetch, so every attempt is counted, including those that fail.
        FlurryAgent.logEvent("downloadVideoButton_clicked", params);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // ignoreContentType makes Jsoup accept a non-HTML response instead of
                    // throwing; the given string is sent as the User-Agent header.
                    document = Jsoup.connect(url)
                            .ignoreContentType(true)
                            .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0")
                            .get();
                    // Both lookups take the first match with get(0), which throws when that tag is
                    // absent.
                    Element ogtype = document.select("meta[property=og:type]").get(0);
                    Element ogTitle = document.select("meta[property=og:title]").get(0);

                    // og:type "profile" means the link led to a profile page rather than a post;
                    // this is reported as a private account and nothing is downloaded.
                    if (ogtype.attr("content").equals("profile")) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("video_url", url);
                        params.put("error_message", "Private account");
                        FlurryAgent.logEvent("video_fail_ex_due_to_private_account", params);

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "This account is private, please download other content.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        return;
                    }


                    String fileTitle = "";

                    if (ogTitle != null) {
                        fileTitle = ogTitle.attr("content");

                        // The cut starts 12 characters past the start of the 10-character
                        // "Instagram:" and drops the last character. Example: `x on Instagram:
                        // "Hi"` gives `Hi`. A title that ends too soon after the marker gives an
                        // empty title.
                        if (fileTitle != null && fileTitle.length() > 0 && fileTitle.contains("Instagram:")) {
                            fileTitle = fileTitle.substring(Math.min(fileTitle.indexOf("Instagram:") + 12, fileTitle.length() - 1), fileTitle.length() - 1);
                        }
                    }

                    // The secure video tag is tried first, so a post carrying both video and image
                    // tags downloads the video.
                    Elements select = document.select("meta[property=og:video:secure_url]");
                    final String fileTitle1 = fileTitle;

                    if (select.size() > 0) {
                        // The tag content is URL-decoded as UTF-8, e.g. "%2F" becomes "/" and "+"
                        // becomes a space.
                        final String videoUrl = URLDecoder.decode(select.get(0).attr("content"), "UTF-8");
                        // downloadVideo shows a dialog and starts a service, so it is posted to
                        // the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                downloadVideo(videoUrl, fileTitle1);
                            }
                        });
                    } else {

                        // Fallback when no video tag exists: the first og:image is downloaded
                        // instead.
                        select = document.select("meta[property=og:image]");
                        String imageURL = null;
                        if (select.size() > 0) {
                            imageURL = URLDecoder.decode(select.get(0).attr("content"), "UTF-8");

                            final String finalUrl = imageURL;
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    downloadImage(finalUrl, fileTitle1);
                                }
                            });
                        } else {
                            // Neither tag was found: this branch dismisses the dialog on the UI
                            // thread, while the catch branches below dismiss it from the worker
                            // thread.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("video_url", url);
                                    FlurryAgent.logEvent("video_download_fail_due_to_security", params);
                                    progressDialog.dismiss();
                                    Toast.makeText(getActivity(), "Due to high security of this file we are unable to download, Please try another file.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } catch (final UnknownHostException e) {
                    // The host name could not be resolved. This catch and the timeout one must
                    // stay ahead of catch (Exception); Java rejects a subclass catch placed after
                    // its superclass as unreachable.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("video_url", url);
                    params.put("error_message", e.getMessage());
                    FlurryAgent.logEvent("video_fail_ex_due_to_weak_internet", params);
                    e.printStackTrace();

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // getActivity() is null once the fragment is detached, and the toast is then
                    // skipped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getResources().getString(R.string.weak_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }


                } catch (final SocketTimeoutException e) {
                    // Connecting or reading took longer than Jsoup's timeout; none is set here, so
                    // the library default applies.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("video_url", url);
                    params.put("error_message", e.getMessage());
                    FlurryAgent.logEvent("video_fail_ex_due_to_time_out", params);
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getResources().getString(R.string.time_out_connection), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (final Exception e) {
                    // Everything else ends here, including missing og tags.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("video_url", url);
                    params.put("error_message", e.getMessage());
                    FlurryAgent.logEvent("video_download_fail_exception", params);
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the UI thread once an og:image URL is found, and mirrors downloadVideo except for
     * the dialog style and message colour. The success event is logged when the service starts,
     * before any data arrives.
     */
    private void downloadImage(final String url, final String tile) {
        // The indeterminate dialog from startDownload must be dismissed before the field is
        // pointed at a new one, or it would stay on screen with nothing holding it.
        progressDialog.dismiss();
        FlurryAgent.logEvent("image_download_success");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Downloading file, Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Intent intent1 = new Intent(getActivity(), DownloadService.class);
        intent1.putExtra("url", url);
        intent1.putExtra("title", tile);
        // This Handler belongs to the main thread, so onReceiveResult runs there and may touch the
        // dialog and the text field.
        intent1.putExtra("receiver", new ProgressReceiver(new Handler()));
        getActivity().startService(intent1);

    }

    /**
     * Requires the host to be a HomeActivity, or the cast throws ClassCastException; it gives the
     * activity's items field a new empty list.
     */
    public void onFileDownloaded(File file) {
        ((HomeActivity) getActivity()).items = new ArrayList<>();
    }

    /**
     * Receives DownloadService results on the Handler it was built with. It acts only on
     * UPDATE_PROGRESS, and treats a progress value of exactly 100 as completion.
     */
    private class ProgressReceiver extends ResultReceiver {

        ProgressReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // progress update sent by DownloadService
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                // Expected in 0 to 100, to match setMax(100) on the dialog.
                int p = resultData.getInt("progress");
                progressDialog.setProgress(p);
                if (p == 100) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        // Activity.isDestroyed exists from API 17 (JELLY_BEAN_MR1); below that,
                        // only a detached fragment is checked. When the activity is gone, the
                        // method returns before clearing the field or notifying the host.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                progressDialog.dismiss();
                            } else {
                                return;
                            }
                        } else {
                            if (getActivity() != null) {
                                progressDialog.dismiss();
                            } else {
                                return;
                            }
                        }
                    }
                    urlInput.setText("");
                    String filename = resultData.getString("filename");
                    // The path is rebuilt from the filename the service reports, e.g. "a.mp4"
                    // gives external storage + "/InstagramFiles/a.mp4".
                    String imageSavePath = Environment.getExternalStorageDirectory().toString() + "/InstagramFiles/" + filename;
                    final File f = new File(imageSavePath);
                    onFileDownloaded(f);
                    // Tells the host through BooleanCallback that a download finished.
                    listener.onResult(true);
                }
            }
        }
    }

    /**
     * Runs on the UI thread with the decoded video URL and the title cut from og:title, which
     * become the service's "url" and "title" extras.
     */
    void downloadVideo(final String url, final String tile) {

        progressDialog.dismiss();
        FlurryAgent.logEvent("video_download_success");

        progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Downloading File, Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        ((TextView) progressDialog.findViewById(android.R.id.message)).setTextColor(Color.parseColor("#A2006D"));

        Intent intent1 = new Intent(getActivity(), DownloadService.class);
        intent1.putExtra("url", url);
        intent1.putExtra("title", tile);
        intent1.putExtra("receiver", new ProgressReceiver(new Handler()));
        getActivity().startService(intent1);

    }

    /**
     * Handles the three icon views only; the buttons have their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_more_app:
                // Opens a store developer page in whatever app handles ACTION_VIEW for that URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                break;

            case R.id.image_rate_us:
                // The rate-us icon opens PrivacyPilicyActivity.
                startActivity(new Intent(getActivity(), PrivacyPilicyActivity.class));
                break;

            case R.id.image_share_app:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The share text ends with a store link built from this app's package name.
                String shareBody = "Awesome! App, using this app you can download any Instagram Image and Videos with in a second. https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share InstantSave - Photo and Video Downloader App via"));
                break;
        }
    }

    /**
     * Only writes the field, which startDownload later reads back; urlInput is bound in
     * onCreateView, so that must have run first.
     */
    public void setUrl(String url) {
        urlInput.setText(url);
    }

}
