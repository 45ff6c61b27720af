/*
 * Shows a game board as a grid of equally sized text cells in a RecyclerView, one cell per entry
 * of the display list. The constructor works out the column count and the cell size from the game
 * type, the player count and the screen width. onBindViewHolder then styles each cell. Number
 * games show plain text. Board games get block-coloured backgrounds, picture backgrounds or text,
 * and any cell whose index is in revealedIndexes is overwritten with its entry from values.
 * toResourceName turns the digits "1" to "9" into drawable names for the picture games.
 */
package app.scoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import host.HostActivity;

import java.util.ArrayList;

public final class BoardAdapter extends Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Picks the binding branch, and the picture games ("animals", "fruits", "flags") also pick the
     * drawable table in toResourceName.
     */
    public final String gameType;
    /**
     * Kept as the raw string because onBindViewHolder compares it against "10", "6", "9" and "2",
     * while the constructor parses it for the column count.
     */
    public final String playerCount;
    /**
     * Used only in the constructor to size cells; it is not passed to any layout manager here.
     */
    public int columns;
    public final int itemWidth;
    public int itemHeight;
    /**
     * Holds the hidden entry for each board position; it is read by position and cast to String
     * when that index is revealed.
     */
    public final ArrayList values;
    public String[] items;
    /**
     * Holds the name most recently produced by toResourceName, so it is shared between bind calls
     * and only meaningful right after one.
     */
    public String resourceName;
    /**
     * Holds positions as decimal strings, such as "12", and is matched against
     * String.valueOf(position).
     */
    public String[] revealedIndexes;
    public GameActivity listener;
    public BoardAdapter(HostActivity context, String[] displayList, String[] revealedIndexes,
                        String gameType,String playerCount, ArrayList values,int screenWidth,Boolean widthbyheight) {
        this.items=new String[0];
        this.revealedIndexes=new String[0];
        this.inflater = LayoutInflater.from(context);
        this.items = displayList;
        this.revealedIndexes = revealedIndexes;
        this.context = context;
        this.gameType = gameType;
        this.playerCount = playerCount;
        this.values = values;
        // Throws NumberFormatException if playerCount is not an integer string, so the adapter
        // cannot be built for such a value.
        columns=Integer.parseInt(playerCount);
        // Number games add two columns to the player count, so "guessnum" with "3" gives 5
        // columns. For other games, "2" widens to a 4-column grid, "10" narrows to 3, and "6" and
        // "9" keep their value.
        switch (this.gameType){
        case "guessnum" :
        case "word" :
            columns=columns+2;
            break;
        default :
            switch (columns){
            case 2 :
            	columns=4;
            	break;
            case 9 :
				break;
            case 10 :
            	columns=3;
            	break;
            case 6 :
				break;
            default : columns=Integer.valueOf(playerCount);
			}
        }
        // Integer division happens before the 1.05 factor. With screenWidth 1000 and 4 columns,
        // 1000/5 = 200, then 200 × 1.05 = 210 px.
        itemWidth = (int)Math.round((screenWidth / (columns+1)) * 1.05);
        // The default cell is nearly square, so 210 wide gives 193 high. With widthbyheight set it
        // becomes flatter, and 210 × 0.7 gives 147.
        itemHeight = (int)(itemWidth*0.92);
        if(widthbyheight){
           itemHeight=(int)(itemWidth * 0.7);
        }
    }

    @Override
    public final int getItemCount() {
        // The cell count comes from the display list alone. values and revealedIndexes must have
        // an entry for every position that can be revealed.
        return items.length;
    }
    @Override
    public final void onBindViewHolder(final ViewHolder holder, final int position) {
        // Relies on onCreateViewHolder always returning a GameRowHolder, since the cast would fail
        // for any other holder.
        GameRowHolder dataObjectHolder = ((GameRowHolder) holder);
        final TextView item_tb=dataObjectHolder.infoText;
        String DisplayText=items[position];
        switch (gameType) {
          case "guessnum" :
          case "word" :
              // For number games, "*" marks an empty cell and is shown as blank text. Any other
              // entry, including null, goes straight to setText.
              if (DisplayText != null && DisplayText.equals("*")) {
                  DisplayText = "";
              }
              item_tb.setText(DisplayText);
              break;
            default:
                // Board games with player count "10" show every cell blank and skip the colouring,
                // picture and reveal steps.
                switch (playerCount) {
                    case "10" :
                        item_tb.setText("");
                        break;
                    default :
                        int dr;
                        // Paints fixed background blocks by position before any text or picture is
                        // applied. A picture game later replaces this background in the same bind.
                        switch (playerCount) {
                          case "6" :
                              // With 6 columns, the 36 positions form 3-wide, 2-tall blocks. For
                              // example, 0–2 and 6–8 form the top-left block. The three drawables
                              // rotate so that neighbouring blocks differ.
                              switch (position) {
                                  case 0:
                                  case 1:
                                  case 2:
                                  case 6:
                                  case 7:
                                  case 8:
                                  case 15:
                                  case 16:
                                  case 17:
                                  case 21:
                                  case 22:
                                  case 23:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context, R.drawable.box_rect));break;
                                  case 3:
                                  case 4:
                                  case 5:
                                  case 9:
                                  case 10:
                                  case 11:
                                  case 24:
                                  case 25:
                                  case 26:
                                  case 30:
                                  case 31:
                                  case 32:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect1));break;
                                  case 12:
                                  case 13:
                                  case 14:
                                  case 18:
                                  case 19:
                                  case 20:
                                  case 27:
                                  case 28:
                                  case 29:
                                  case 33:
                                  case 34:
                                  case 35:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect2));break;
                              }
                          break;
                          case "9" :
                              // With 9 columns, the 81 positions form nine 3×3 blocks. For
                              // example, 0–2, 9–11 and 18–20 form the top-left block with
                              // box_rect2, and 30–32, 39–41 and 48–50 form the centre block with
                              // box_rect.
                              switch (position) {
                                  case 0:
                                  case 1:
                                  case 2:
                                  case 9:
                                  case 10:
                                  case 11:
                                  case 18:
                                  case 19:
                                  case 20:
                                  case 33:
                                  case 34:
                                  case 35:
                                  case 42:
                                  case 43:
                                  case 44:
                                  case 51:
                                  case 52:
                                  case 53:
                                  case 57:
                                  case 58:
                                  case 59:
                                  case 66:
                                  case 67:
                                  case 68:
                                  case 75:
                                  case 76:
                                  case 77:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect2));break;
                                  case 3:
                                  case 4:
                                  case 5:
                                  case 12:
                                  case 13:
                                  case 14:
                                  case 21:
                                  case 22:
                                  case 23:
                                  case 27:
                                  case 28:
                                  case 29:
                                  case 36:
                                  case 37:
                                  case 38:
                                  case 45:
                                  case 46:
                                  case 47:
                                  case 60:
                                  case 61:
                                  case 62:
                                  case 69:
                                  case 70:
                                  case 71:
                                  case 78:
                                  case 79:
                                  case 80:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect1));break;
                                  case 6:
                                  case 7:
                                  case 8:
                                  case 15:
                                  case 16:
                                  case 17:
                                  case 24:
                                  case 25:
                                  case 26:
                                  case 30:
                                  case 31:
                                  case 32:
                                  case 39:
                                  case 40:
                                  case 41:
                                  case 48:
                                  case 49:
                                  case 50:
                                  case 54:
                                  case 55:
                                  case 56:
                                  case 63:
                                  case 64:
                                  case 65:
                                  case 72:
                                  case 73:
                                  case 74:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect));break;
                              }
                          break;
                          case "2" :
                              // With 4 columns, the 16 positions form four 2×2 blocks. The
                              // top-left (0,1,4,5) and bottom-right (10,11,14,15) blocks share
                              // box_rect, top-right uses box_rect1 and bottom-left uses box_rect2.
                              switch (position){
                                  case 0:case 1:case 4:case 5:case 10:case 11:case 14:case 15:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect));
                                  break;
                                  case 2:case 3:case 6:case 7:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect1));break;
                                  case 8:case 9:case 12:case 13:
                                  item_tb.setBackground(ContextCompat.getDrawable(this.context,R.drawable.box_rect2));break;
                              }
                          break;
                        }
                       // A "y" entry shows blank text. Every other entry becomes a picture for the
                       // picture games, or text otherwise.
                       if (DisplayText.equals("y")) {
                           item_tb.setText("");
                       } else {
                           if(gameType.equals("animals") || gameType.equals("fruits") || gameType.equals("flags") ) {
                               resourceName = toResourceName(DisplayText);
                               // getIdentifier looks up the drawable by name at run time. When
                               // toResourceName returns "" for an unmapped value, the lookup
                               // yields 0.
                               dr=context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                               item_tb.setBackgroundResource(dr);
                           }else
                               item_tb.setText(DisplayText);
                       }
                       // A match here overrides what was just drawn, using the hidden entry in
                       // values at the same position. The break stops after the first matching
                       // index.
                       for (String revealedIndex : revealedIndexes) {
                           if (String.valueOf(position).equals(revealedIndex)) {
                               String valueTxt = (String) values.get(position);
                               switch (gameType) {
                                   case "animals" :
                                   case "fruits" :
                                   case "flags" :
                                       resourceName = toResourceName(valueTxt);
                                       dr=context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                                       item_tb.setBackgroundResource(dr);
                                       break;
                                   default :item_tb.setText(valueTxt);
                               }
                               break;
                           }
                       }
                }
                break;
        }
        // Every cell gets the same fixed size from the constructor on each bind, in every branch,
        // so recycled views never keep an old size.
        ViewGroup.LayoutParams params2=item_tb.getLayoutParams();
        params2.width = itemWidth;
        params2.height = itemHeight;
        item_tb.setLayoutParams(params2);
    }
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params that onBindViewHolder later resizes.
        View view = this.inflater.inflate(R.layout.recyler_view_item, parent, false);
        return new GameRowHolder(this,view);
    }
    /**
     * Maps the strings "1" to "9" to drawable names, with a separate table for each picture game.
     * Any other value or game type returns "".
     */
    public final String toResourceName(String value){
        String resourceName="";
        switch (gameType){
          case "animals" :
              switch (value){
                  case "1" :
                      resourceName="cheetah";
                      break;
                  case "2" :
                      resourceName="cowh";
                      break;
                  case "3" :
                      resourceName="dogh";
                      break; case "4" :
                      resourceName="frogh";
                      break; case "5" :
                      resourceName="horseh";
                      break; case "6" :
                      resourceName="lionh";
                      break; case "7" :
                      resourceName="monh";
                      break; case "8" :
                      resourceName="snakeh";
                      break; case "9" :
                      resourceName="tigerh";
                      break;
              }
              break;
            case "fruits"  :
                switch (value){
                case "1" :
                    resourceName="watermelon";
                break;
                case "2" :
                    resourceName="cherry";
                    break;
                case "3" :
                    resourceName="orange";
                    break; case "4" :
                    resourceName="plum";
                    break; case "5" :
                    resourceName="peach";
                    break; case "6" :
                    resourceName="kiwi";
                    break; case "7" :
                    resourceName="apple";
                    break; case "8" :
                    resourceName="pineapple";
                    break; case "9" :
                    resourceName="banana";
                    break;
            }
            break;
            case "flags" :
                switch (value){
                    case "1" :
                        resourceName="australia";
                        break;
                    case "2" :
                        resourceName="canada";
                        break;
                    case "3" :
                        resourceName="brazil";
                        break; case "4" :
                        resourceName="beliguim";
                        break; case "5" :
                        resourceName="italy";
                        break; case "6" :
                        resourceName="uk";
                        break; case "7" :
                        resourceName="germany";
                        break; case "8" :
                        resourceName="japn";
                        break; case "9" :
                        resourceName="usa";
                        break;
                }
                break;
        }
        return resourceName;
    }
    }
