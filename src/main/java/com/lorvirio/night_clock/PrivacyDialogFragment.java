/*
 * Shows a dialog with a link text and an agreement checkbox, and its OK button closes it only
 * after the box is ticked. The checkbox listener keeps agreed at 1 or 0 to match the box. The OK
 * handler reads that flag: 1 dismisses the dialog, and 0 shows a short toast asking the user to
 * tick the box.
 */
package com.lorvirio.night_clock;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

public final class PrivacyDialogFragment extends DialogFragment {
    CheckBox agreeCheckBox;
    TextView linkTextView;
    Button okButton;
    /**
     * Starts at 0 for each new instance, so a recreated dialog needs the box ticked again before
     * OK will close it.
     */
    int agreed=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.my_dialog_fragment, container, false);
        this.getDialog().setTitle(this.getActivity().getResources().getString(R.string.privacy_title));

        linkTextView=(TextView)v.findViewById(R.id.linktextview);
        agreeCheckBox=(CheckBox)v.findViewById(R.id.checkboxid);
        okButton=(Button)v.findViewById(R.id.yesButton);


        // LinkMovementMethod lets links inside the text respond to taps instead of showing as
        // plain text.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (agreeCheckBox.isChecked()) {
                    agreed=1;

                }else{
                    agreed=0;
                }

            }
        });

        okButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if(agreed==1)
                    getDialog().dismiss();
                else
                    Toast.makeText(
                    getActivity(),
                            "Please Check the required field if agreed on terms and conditions",
                    Toast.LENGTH_SHORT).show();
            }
        });
        return v;
    }
}
