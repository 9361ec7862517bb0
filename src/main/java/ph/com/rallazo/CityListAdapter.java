/*
 * Backs a city picker list in which each row shows a city name, plus a visible letter header when
 * its section label differs from the previous row's. The constructor runs setup, which walks the
 * list once and records in the caller's letterIndex map the first position of each section label.
 * Row type 0 is a location row that reads the first city's display name and forwards clicks to the
 * CityListener. Every other row reuses a Holder. getAlpha turns an initial into the section label
 * that both setup and getView compare.
 */
package ph.com.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import ph.com.landerix.City;
import ph.com.calnovik.R;

public class CityListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Filled by setup with section label to first position; it comes from the caller, is shared
     * with it and must not be null.
     */
    private Map<String, Integer> letterIndex;

    private LayoutInflater inflater;
    private List<City> allCities;
    private CityListener cityListener;
    /**
     * Two row layouts: the location row (type 0) and the city row (type 1).
     */
    private int viewTypeCount = 2;
    /**
     * When true, every row, including position 0, is drawn as a city row; set through isSearch.
     */
    private boolean isSearch = false;
    /**
     * Holds the section label at each position where a new section starts and null elsewhere;
     * sized from the list at construction.
     */
    private String[] firstLetterArray;

    public CityListAdapter(Context context, List<City> allCities, Map<String, Integer> letterIndex) {
        this.mContext = context;
        this.allCities = allCities;
        this.letterIndex = letterIndex;
        this.inflater = LayoutInflater.from(this.mContext);

        // setup indexes the list given here; setData does not run it again, so letterIndex and
        // firstLetterArray keep describing this list.
        setup();
    }

    public void setCityListener(CityListener cityListener) {
        this.cityListener = cityListener;
    }

    public List<City> getAllCities() {
        if (allCities == null)
            allCities = new ArrayList<City>();
        return allCities;
    }

    public void setData(List<City> allCities) {
        this.allCities = allCities;
        notifyDataSetChanged();
    }

    /**
     * Compares each city's label with its predecessor's. Position 0 is compared against a single
     * space, which getAlpha never returns, so it always starts a section. Example: labels A, A, B
     * give letterIndex {A=0, B=2}. A label that reappears after another section overwrites its
     * entry with the later start.
     */
    private void setup() {
        firstLetterArray = new String[allCities.size()];
        for (int i = 0; i < allCities.size(); i++) {
            String currentStr = getAlpha(allCities.get(i).getInitial());
            int previewIndex = i - 1;
            String previewStr = (previewIndex >= 0) ? getAlpha(allCities.get(previewIndex)
                    .getInitial()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getAlpha(allCities.get(i).getInitial());
                letterIndex.put(name, i);
                firstLetterArray[i] = name;
            }
        }
    }

    public void isSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Outside search, only position 0 gets type 0; for example positions 0, 1 and 5 give 0, 1
        // and 1. In search mode every row is type 1, so the first result is an ordinary city row.
        return isSearch ? 1 : (position >= 1 ? 1 : position);
    }

    @Override
    public int getCount() {
        return allCities.size();
    }

    @Override
    public Object getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View currentView = convertView;

        // The location row is inflated fresh on each call instead of reusing convertView, and it
        // always reads item 0.
        if (getItemViewType(position) == 0) {

            currentView = inflater.inflate(R.layout.item_city_location, null);
            TextView tv = (TextView) currentView.findViewById(R.id.tv_location_label);
            tv.setText(allCities.get(0).getDisplay_name());
            // A display name that contains a brace is treated as an unresolved location and
            // replaced by the failure string.
            if (allCities.get(0).getDisplay_name().contains("{")) {
                tv.setText(R.string.text_location_fail);
            }
            currentView.setOnClickListener(v -> {
                if (cityListener != null) {
                    cityListener.clickLocation();
                }
            });

        } else {
            Holder holder;
            // Only a null convertView creates a new view and Holder; otherwise the Holder stored
            // as the tag at creation is reused.
            if (convertView == null) {
                currentView = inflater.inflate(R.layout.item_city_list, null);
                holder = new Holder();
                holder.letter = (TextView) currentView.findViewById(R.id.tv_letter);
                holder.name = (TextView) currentView.findViewById(R.id.tv_name);

                currentView.setTag(holder);
            } else {
                holder = (Holder) currentView.getTag();
            }
            if (!isSearch) {
                // Same header rule as setup. The letter shows only when it differs from the
                // previous row's label and is hidden otherwise, because a recycled Holder may
                // still show an earlier header.
                if (position >= 1) {
                    holder.name.setText(allCities.get(position).getDisplay_name());
                    String currentStr = getAlpha(allCities.get(position).getInitial());
                    int previewIndex = position - 1;
                    String previewStr = (previewIndex >= 0) ? getAlpha(allCities.get(previewIndex)
                            .getInitial()) : " ";
                    if (!previewStr.equals(currentStr)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(currentStr);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }
                }
            } else {
                // In search mode position 0 is a city row too; it is compared with a space and so
                // always shows its header.
                if (position >= 0) {
                    holder.name.setText(allCities.get(position).getDisplay_name());
                    String currentStr = getAlpha(allCities.get(position).getInitial());
                    int previewIndex = position - 1;
                    String previewStr = (previewIndex >= 0) ? getAlpha(allCities.get(previewIndex)
                            .getInitial()) : " ";
                    if (!previewStr.equals(currentStr)) {
                        holder.letter.setVisibility(View.VISIBLE);
                        holder.letter.setText(currentStr);
                    } else {
                        holder.letter.setVisibility(View.GONE);
                    }
                }
            }
        }
        return currentView;
    }

    class Holder {
        TextView letter;
        TextView name;
    }

    /**
     * Maps an initial to a section label. Null or blank input gives "#". A leading ASCII letter
     * gives that letter upper-cased. The exact strings "0" to "3" give four fixed section labels,
     * and anything else gives "#". Example: " beijing" trims to 'b' and returns "B"; "12" starts
     * with a digit but is not "1", so it returns "#".
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);

        // The pattern is tested against the single first character, so only A–Z and a–z count as
        // letters.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if ("0".equals(str)) {
            // Numeric initials mark the special section headers
            return "定位";
        } else if ("1".equals(str)) {
            return "最近";
        } else if ("2".equals(str)) {
            return "热门";
        } else if ("3".equals(str)) {
            return "全部";
        } else {
            return "#";
        }
    }

    /**
     * Implemented by the host to react to taps on the location row.
     */
    public interface CityListener {
        void clickLocation();
    }
}
