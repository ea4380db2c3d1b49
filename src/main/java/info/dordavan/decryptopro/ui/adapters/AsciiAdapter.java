/*
 * Lists the ASCII codes 0 to 127, each row showing the code in decimal, hexadecimal, octal and
 * binary next to its character. Codes below 33 have no visible glyph, so their rows show names
 * from a fixed table built once in the constructor, and higher codes show the character itself. A
 * selected index, starting at -1 for none, can be set and read back.
 */
package info.dordavan.decryptopro.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.dordavan.decryptopro.R;
import info.dordavan.decryptopro.ui.fragments.toolsFragments.AsciiFragment;

import java.util.ArrayList;
import java.util.List;

public class AsciiAdapter extends RecyclerView.Adapter<AsciiAdapter.ViewHolder> {
    private AsciiFragment fragment;
    /**
     * -1 means that no row is selected.
     */
    private int itemSelected;

    private List<String> charList;

    public AsciiAdapter(AsciiFragment fragment) {
        this.fragment = fragment;
        itemSelected = -1;
        initList();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView hexView;
        public TextView octView;
        public TextView binView;
        public TextView charView;

        public ViewHolder(View v) {
            super(v);
            numberView = (TextView) v.findViewById(R.id.number_view);
            hexView = (TextView) v.findViewById(R.id.hex_view);
            octView = (TextView) v.findViewById(R.id.oct_view);
            binView = (TextView) v.findViewById(R.id.bin_view);
            charView = (TextView) v.findViewById(R.id.char_view);
        }
    }

    /**
     * Index i holds the name for code i, so the 33 entries cover codes 0 through 32, with 32 as
     * Space; onBindViewHolder depends on both this order and this count.
     */
    private void initList() {
        charList = new ArrayList<>();
        charList.add("NUL");
        charList.add("SOH");
        charList.add("STX");
        charList.add("ETX");
        charList.add("EOT");
        charList.add("ENQ");
        charList.add("ACK");
        charList.add("BEL");
        charList.add("BS");
        charList.add("TAB");
        charList.add("LF");
        charList.add("VT");
        charList.add("FF");
        charList.add("CR");
        charList.add("SO");
        charList.add("SI");
        charList.add("DLE");
        charList.add("DC1");
        charList.add("DC2");
        charList.add("DC3");
        charList.add("DC4");
        charList.add("NAK");
        charList.add("SYN");
        charList.add("ETB");
        charList.add("CAN");
        charList.add("EM");
        charList.add("SUB");
        charList.add("ESC");
        charList.add("FS");
        charList.add("GS");
        charList.add("RS");
        charList.add("US");
        charList.add("Space");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_ascii, parent, false);
        return new ViewHolder(v);
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
        notifyDataSetChanged();
    }

    public int getIntemSelected() {
        return itemSelected;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The Integer conversions give digits with no prefix or padding: position 65 shows 41, 101
        // and 1000001.
        holder.numberView.setText(String.valueOf(position));
        holder.hexView.setText(Integer.toHexString(position));
        holder.octView.setText(Integer.toOctalString(position));
        holder.binView.setText(Integer.toBinaryString(position));

        // 33 is the table size, so position 32 still reads "Space" from the table. From 33 up, the
        // position is cast to a char, so 65 gives "A".
        if (position < 33) {
            holder.charView.setText(charList.get(position));
        } else {
            String s = String.valueOf((char) position);
            holder.charView.setText(s);
        }
    }

    /**
     * Fixed at 128, the size of the ASCII range, whatever the data.
     */
    @Override
    public int getItemCount() {
        return 128;
    }

}
