/*
 * Runs a four-choice quiz: a background task fetches a JSON question list from a web service,
 * parses it into QuesAnsObj entries, and then shows them one at a time. position indexes the
 * current question in items, score counts correct taps, and answered blocks extra taps while a 500
 * ms delayed step advances position and redraws through setVal. When position reaches the list
 * size, setVal hides the question views and opens a score dialog that either restarts at the first
 * question or finishes the activity. The tap handlers are attached only after the list has loaded,
 * so items is non-null whenever they run.
 */
package com.drametor.kidslearning.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drametor.kidslearning.Commons.QuesAnsObj;
import com.drametor.kidslearning.Commons.WebService;
import com.drametor.kidslearning.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_qstn extends Fragment{

	TextView ques,optn1,optn2,optn3,optn4,desc;
	public static final String msg="activity";
	/**
	 * Index into items of the question on screen, from 0 up to items.size(), where the size value
	 * means the quiz is over.
	 */
	int position;
	TextView scoree,crctans;
	Button next;
	/**
	 * score goes up once per correct tap, is shown in the end dialog and is set back to zero when
	 * the quiz restarts.
	 */
	public int score,correctanswer;
	// set from a tap until the next question shows, so further taps on the answered one are ignored
	boolean answered;
	/**
	 * Null until the load task finishes, then replaced as a whole by a copy of the parsed list.
	 */
	private List<QuesAnsObj> items = null;
	/**
	 * The "message" value of the last parsed response, or null if parsing failed before that key
	 * was read.
	 */
	public String msgString = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
	}
	private Dialog dialog=null;
	/**
	 * Created with the fragment on the main thread, so the delayed runnables posted to it run
	 * there and may touch the views.
	 */
	private Handler handler = new Handler();
	 /**
	  * Result text for the last tap, shown in the question view until setVal writes the next
	  * question over it.
	  */
	 String res="";
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.newlayoutqa, container, false);
		
		position=0;
		ques=(TextView)rootView.findViewById(R.id.ques);
		optn1=(TextView)rootView.findViewById(R.id.optn1);
		optn2=(TextView)rootView.findViewById(R.id.optn2);
		optn3=(TextView)rootView.findViewById(R.id.optn3);
		optn4=(TextView)rootView.findViewById(R.id.optn4);
		desc=(TextView)rootView.findViewById(R.id.desc);
	
		score=0;
		GetFeaturedTask task = new GetFeaturedTask();
		task.execute();
		
		return rootView;
	}
	/**
	 * Builds one QuesAnsObj per element of the "info" array, but only when "message" equals
	 * "success" ignoring case. A JSONException, such as a missing key in one element, stops
	 * parsing and returns the entries read up to that point, so the result is never null; a
	 * response whose message is anything else yields an empty list.
	 */
	public List<QuesAnsObj> parsingFeature(String temp)
	{

		List<QuesAnsObj> tempList = new ArrayList<QuesAnsObj>();
		JSONObject obj=null;
		msgString = null;

		try
		{
			JSONObject reader = new JSONObject(temp);

			msgString = reader.getString("message");
			if(msgString!=null && msgString.equalsIgnoreCase("success"))
			{

				tempList.clear();



				JSONArray newsArray =reader.getJSONArray("info");
				for(int i=0;i<newsArray.length();i++)
				{
					QuesAnsObj newsObj=new QuesAnsObj();
					obj=newsArray.getJSONObject(i);
					newsObj.id=obj.getString("id");
					newsObj.qtext=obj.getString("que");
					Log.e(msg, newsObj.qtext);
					newsObj.option1=obj.getString("oa");
					Log.e(msg, newsObj.option1);
					newsObj.option2=obj.getString("ob");
					Log.e(msg, newsObj.option2);
					newsObj.option3=obj.getString("oc");
					Log.e(msg, newsObj.option3);
					newsObj.option4=obj.getString("od");
					Log.e(msg, newsObj.option4);
					// "ans" holds the option number as text, which the tap handlers compare with
					// "1" to "4".
					newsObj.Answer=obj.getString("ans");
					Log.e(msg, newsObj.option4);
					newsObj.desc=obj.getString("desc");
					newsObj.type=obj.getString("typ");
					newsObj.level=obj.getString("lev");
					Log.e(msg, "caps");
					tempList.add(newsObj);
					Log.e(msg, "items");
				}

			}
		} catch (JSONException e) {
		}

		return tempList;
	}

	/**
	 * Shows a progress dialog, fetches and parses the quiz off the main thread, then on the main
	 * thread installs the list and wires the four option taps. temp stays null only when the
	 * service returned no response.
	 */
	private class GetFeaturedTask extends AsyncTask<Void, Void, Void>  implements DialogInterface.OnDismissListener {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdn = new ProgressDialog(getActivity());
			pdn.setMessage("loading");
			pdn.show();
		}
		String responseString = null;
		ProgressDialog pdn;
		List<QuesAnsObj> temp = null;
		@Override
		protected Void doInBackground(Void... v) {
			// The system property quiz.server gives the server's base address.
			String url = System.getProperty("quiz.server", "http://quizserver.example") + "/kids/Student.php?method=GetQuiz";



			WebService items = new WebService();
			responseString = items.getNews(url);

			if(responseString!=null)
			{
				temp = parsingFeature(responseString);
			}

			return null;
		}

		protected void onPostExecute(Void v) {
			if(pdn!=null)
			{
				pdn.dismiss();
			}
			// a screen left while loading has no activity to show the quiz or the notice in
			if(!isAdded())
			{
				return;
			}
			// A non-null temp can still be empty; setVal then sees position 0 equal to size 0 and
			// opens the score dialog at once with a score of 0.
			if(temp!=null){
				items = new ArrayList<QuesAnsObj>();
				items.addAll(temp);

				setVal();
				optn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(answered)
						{
							return;
						}
						answered=true;
						// The answer is compared as exact text, so only "1" counts as this option;
						// " 1" or "01" would be scored as wrong.
						if(items.get(position).Answer.equals("1"))
						{
							res="your answer is correct";
							score++;
						}
						else
						{
							res="your answer is incorrect";
						}
						// show the result briefly, then move on to the next question
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								answered=false;
								// Stepping past the last question makes position equal
								// items.size(), which sends setVal into its end branch.
								position++;
								setVal();
							}
						}, 500);


						// This runs before the delayed runnable because both run on the main
						// thread, so the result stays on screen for about 500 ms before the next
						// question replaces it.
						ques.setText(res);
					}
				});
				optn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						if(answered)
						{
							return;
						}
						answered=true;
						if(items.get(position).Answer.equals("2"))
						{
							res="your answer is correct";
							score++;
						}
						else
						{
							res="your answer is incorrect";
						}
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								answered=false;
								position++;
								setVal();
							}
						}, 500);

						ques.setText(res);
					}
				});
				optn3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(answered)
						{
							return;
						}
						answered=true;
						if(items.get(position).Answer.equals("3"))
						{
							res="your answer is correct";
							score++;
						}
						else
						{
							res="your answer is incorrect";
						}
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								answered=false;
								position++;
								setVal();
							}
						}, 500);

						ques.setText(res);
					}
				});
				optn4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(answered)
						{
							return;
						}
						answered=true;
						if(items.get(position).Answer.equals("4"))
						{
							res="your answer is correct";
							score++;
						}
						else
						{
							res="your answer is incorrect";
						}
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								answered=false;
								position++;
								setVal();
							}
						}, 500);

						ques.setText(res);
					}
				});
			}
			else
			{
				Toast.makeText(getActivity(),"No Quiz available at this time",Toast.LENGTH_SHORT).show();
			}



		}
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Cancelling makes the framework call onCancelled instead of onPostExecute, so no quiz
			// is installed.
			this.cancel(true);
		}

	}
	/**
	 * Reads the asset quesAns.txt as UTF-8 and joins its lines with no separator; on an
	 * IOException it returns what was read before the failure, which is "" if opening failed.
	 */
	public String getfile()
	{
		BufferedReader reader = null;
		String mLine="";


		try {
			reader = new BufferedReader(
					new InputStreamReader(getActivity().getAssets().open("quesAns.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				mLine+=line;
				Log.e(msg, mLine);
			}



		} catch (IOException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return mLine;
	}


	/**
	 * Shows the entry at position in the five text views, or, once position equals items.size(),
	 * hides the question and options and opens the score dialog. Callers must keep position
	 * between 0 and the list size.
	 */
	public void setVal()
	{
		if(position!=items.size())
		{
		ques.setText(items.get(position).qtext);
		optn1.setText(items.get(position).option1);
		optn2.setText(items.get(position).option2);
		optn3.setText(items.get(position).option3);
		optn4.setText(items.get(position).option4);
			desc.setText(items.get(position).desc);}
		else{
			ques.setVisibility(View.GONE);
			optn1.setVisibility(View.GONE);
			optn2.setVisibility(View.GONE);
			optn3.setVisibility(View.GONE);
			optn4.setVisibility(View.GONE);
			DisplayMsgLthDialog();
		}
	}

	/**
	 * Builds a title-less dialog from dlg_done with a transparent background, as wide as the
	 * display, showing the final score with one choice to restart and one to quit.
	 */
	public void DisplayMsgLthDialog() {
		
		
		WindowManager window = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		
		Display display = null;
		int width;
		int height;
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO){
			display = window.getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
		}else{
			Point size = new Point();
			display = window.getDefaultDisplay();
			display.getSize(size);
			width = size.x;
			height = size.y;
		}
			// Only the width and the slide animation are applied. The fresh LayoutParams replace the
			// dialog window's attributes at setAttributes below.
			layoutParams.width = width;
		dialog = new Dialog(getActivity(),R.style.DialogSlideAnimUp);

		layoutParams.windowAnimations = R.style.DialogSlideAnimUp;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dlg_done);
		dialog.getWindow().setAttributes(layoutParams);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView txts = (TextView)dialog.findViewById(R.id.txts);
		txts.setText("Your Score : "+score);
		TextView txtmsg = (TextView) dialog.findViewById(R.id.yes);
		txtmsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// setVal redraws question 0 before score is zeroed; setVal does not read score, so
				// this order leaves the same result.
				position=0;
				setVal();
				score=0;
				// Shows again the views that the end branch of setVal hid.
				ques.setVisibility(View.VISIBLE);
					optn1.setVisibility(View.VISIBLE);
					optn2.setVisibility(View.VISIBLE);
					optn3.setVisibility(View.VISIBLE);
					optn4.setVisibility(View.VISIBLE);

			}
		});

		
		TextView txtDelete = (TextView)dialog.findViewById(R.id.no);
		txtDelete.setText("No");
		txtDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Closes the whole hosting activity, not only this fragment.
				getActivity().finish();
			}
		});


		dialog.show();
	}

	
}
