/*
 * Runs one blackjack table against the dealer. The bet buttons deal a new round, hit, stand and
 * double drive it, and checkFinalResults settles the stake against the balance held in
 * BlackJackApplication. Deck, Human and Computer are rebuilt for each round and share one deck,
 * while gameStatus, message and usedDouble carry the round's state between click handlers. Every
 * action ends in refreshView, which redraws both hands, the totals, the buttons and the result
 * message from that state. A win that lifts the balance past the next casino level opens the tour
 * map after three seconds, and an empty balance shows the lost-all menu.
 */
package com.fensavan.bikinibj;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensavan.bikinibj.application.BlackJackApplication;
import com.fensavan.bikinibj.game.Card;
import com.fensavan.bikinibj.game.Computer;
import com.fensavan.bikinibj.game.Deck;
import com.fensavan.bikinibj.game.GameStatus;
import com.fensavan.bikinibj.game.Human;

import roboguice.inject.InjectView;

public class BlackJack extends BaseActivity {
	@InjectView(R.id.hit) Button hitButton;
	@InjectView(R.id.stand) Button standButton;
	@InjectView(R.id.doubleDeal) Button doubleButton;
	@InjectView(R.id.deal5) Button deal5Button;
	@InjectView(R.id.deal25) Button deal25Button;
	@InjectView(R.id.deal100) Button deal100Button;
	@InjectView(R.id.pauseButton) Button pauseButton;
	@InjectView(R.id.pauseContinueButton) Button pauseContinueButton;
	@InjectView(R.id.pauseMenu) LinearLayout pauseMenuLinearLayout;
	@InjectView(R.id.pauseSettingsButton) Button pauseSettingsButton;
	@InjectView(R.id.mainMenu) Button mainMenuButton;
	@InjectView(R.id.computerCards) FrameLayout computerCards;
	@InjectView(R.id.humanCards) FrameLayout humanCards;
	@InjectView(R.id.playerPointsLayout) LinearLayout playerPointsLayout;
	@InjectView(R.id.dealerPointsLayout) LinearLayout dealerPointsLayout;
	@InjectView(R.id.betLayout) LinearLayout betLayout;
	@InjectView(R.id.cashBet) LinearLayout cashBet;
	@InjectView(R.id.cashLayout) LinearLayout cashLayout;
	@InjectView(R.id.messageView) ImageView messageView;
	@InjectView(R.id.gameMessage) LinearLayout gameMessage;
	@InjectView(R.id.croupierImage) ImageView croupierImage;
	@InjectView(R.id.lostAllMenu) LinearLayout lostAllMenu;
	@InjectView(R.id.ingameNewTour) Button ingameNewTour;
	@InjectView(R.id.enableConnectionButton) Button enableConnectionButton;
	@InjectView(R.id.enableConnection) FrameLayout enableConnection;
	
	/**
	 * Rebuilt by doNewGame for each round; the human and the computer both draw from this deck.
	 */
	private Deck deck;
	private Human human;
	private Computer computer;
	/**
	 * Drawable id of the result image that refreshView shows; null hides the message area, and
	 * navigateMenu clears it on every click.
	 */
	Integer message = null;
	/**
	 * NEW until the first deal; refreshView's switch has no case for it, so only PLAY, LOST, WIN
	 * and PUSH change the buttons.
	 */
	private GameStatus gameStatus = GameStatus.NEW;
	private MediaPlayer mp;
	private CountDownTimer newCasinoTimer;
	/**
	 * Set by hit and by double; while it is true refreshView hides the double button, so doubling
	 * is only offered on the first two cards.
	 */
	private boolean usedDouble = false;
	private static int FREE_PLAY_TIME = 300000;
	private boolean fireUpNetworkTimer = false;
	/**
	 * While true, refreshView only shows the connection overlay and navigateMenu ignores the game
	 * buttons.
	 */
	private boolean needToEnableConnection = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BlackJackApplication app = (BlackJackApplication)getApplication();
		// The casino's theme name is looked up as a style resource; it is set before
		// setContentView so the inflated layout uses it.
		setTheme(getResources().getIdentifier(app.getCasino().getTheme(), "style", getPackageName()));
		setContentView(R.layout.game);
		selectLady(croupierImage, app);
		createGraphicNumber(cashLayout, app.getMoneyAmount() + "$");
		startAnimating(gameMessage, 0);
		hitButton.setOnClickListener(onClickListener);
		hitButton.setVisibility(View.INVISIBLE);
		standButton.setOnClickListener(onClickListener);
		standButton.setVisibility(View.INVISIBLE);
		doubleButton.setOnClickListener(onClickListener);
		doubleButton.setVisibility(View.INVISIBLE);
		deal5Button.setOnClickListener(onClickListener);
		// Bet button art is chosen per casino: for casino id 0 the three buttons get
		// selectorbet11, selectorbet12 and selectorbet13.
		String selector = "selectorbet" + (app.getCasino().getId() + 1);
		deal5Button.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(selector + "1", "drawable", getPackageName())));
		deal25Button.setOnClickListener(onClickListener);
		deal25Button.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(selector + "2", "drawable", getPackageName())));
		deal100Button.setOnClickListener(onClickListener);
		deal100Button.setBackgroundDrawable(getResources().getDrawable(getResources().getIdentifier(selector + "3", "drawable", getPackageName())));
		pauseButton.setOnClickListener(onClickListener);
		pauseContinueButton.setOnClickListener(onClickListener);
		pauseSettingsButton.setOnClickListener(onClickListener);
		mainMenuButton.setOnClickListener(onClickListener);
		ingameNewTour.setOnClickListener(onClickListener);
		enableConnectionButton.setOnClickListener(onClickListener);
		refreshBetButtons(app);
		savePreferences();
		// Music starts only when sound is on; onResume later starts or pauses it according to the
		// music setting.
		if (app.isSoundOn()) {
			playMusicTheme();
		}
	}
	
	/**
	 * Deals the player one card. A bust ends the round as lost without going through
	 * checkFinalResults: the stake was taken at the deal, so nothing is paid back and cashBet
	 * shows the amount lost. A total of exactly 21 settles the round at once.
	 */
	private void newCardFromDeck() {
		BlackJackApplication app = (BlackJackApplication)getApplication();
		human.newCard();
		if (human.point()>21) {
			message = R.drawable.lose_comm;
			gameStatus = GameStatus.LOST;
			createGraphicNumber(cashBet, app.getChips() + "$");
		} else if (human.point()==21) {
			checkFinalResults();
		}
		refreshView();
	}
	
	/**
	 * Starts a round for the given stake. The stake leaves the balance up front, so balance 100
	 * and chips 25 become 75 and 25, and checkFinalResults later pays back from that. A two-card
	 * 21 for the player is settled immediately, before the dealer draws.
	 */
	void doNewGame(int chips) {
		gameStatus = GameStatus.PLAY;
		deck = new Deck();
		human = new Human(deck);
		computer = new Computer(deck, human);
		// The deck is reset and shuffled before either hand draws, and both hands were given this
		// same deck, so all their cards come from one pile.
		deck.newGame();
		deck.shuffle();
		human.newCard();
		human.newCard();
		usedDouble = false;
		computer.newCard();
		computer.newCard();
		BlackJackApplication app = (BlackJackApplication)getApplication();
		app.setMoneyAmount(app.getMoneyAmount() - chips);
		app.setChips(chips);
		createGraphicNumber(betLayout, chips + "$");

		if (human.point()==21) {
			checkFinalResults();
		} else {
			refreshView();
		}
	}
	
	/**
	 * Redraws the whole table from gameStatus, the two hands, message and the balance. Every
	 * action ends here, so all the visibility rules for the buttons live in this method.
	 */
	private void refreshView() {
		if (needToEnableConnection) {
			enableConnection.setVisibility(View.VISIBLE);
		} else {
			long sleepAfterMessage = 0;
			BlackJackApplication app = (BlackJackApplication)getApplication();
			Log.i(getClass().getSimpleName(), app.toString());
			selectLady(croupierImage, app);
			computerCards.removeAllViews();
			int cardsCounter = 0;
			int startPadding = 0;
			if (computer.getCards().size()>2) {
				startPadding = ((computer.getCards().size()-1)/2)*-30;
			}
			if (computer.getCards().size()>2 && computer.getCards().size()%2==1) {
				startPadding+=30;
			}
			startPadding = 0;
			Log.i(getClass().getSimpleName(), "startPadding: " + startPadding );
			for(Card card: computer.getCards()) {
				Log.i(getClass().getSimpleName(), "Card: " + card.toString() + " cardsCounter " + cardsCounter);
				int resId = getResources().getIdentifier(card.toString(), "drawable", this.getPackageName());
				// While the round is in play the dealer's last card is drawn face down, and the
				// dealer total below uses pointHidden instead of point.
				if (computer.getCards().indexOf(card)==computer.getCards().size()-1 && gameStatus==GameStatus.PLAY) {
					resId = getResources().getIdentifier("card_back", "drawable", this.getPackageName());
				}
				ImageView imageView = new ImageView(computerCards.getContext());
				imageView.setImageDrawable(getResources().getDrawable(resId));
				// Cards stack inside a FrameLayout, each shifted 30 pixels further right than the
				// one before: the third card gets a left padding of 60.
				imageView.setPadding((30*cardsCounter)+startPadding, 0, 0, 0);
				Log.i(getClass().getSimpleName(), "Padding: " + imageView.getPaddingLeft());
				computerCards.addView(imageView);
				cardsCounter++;
			}
			humanCards.removeAllViews();
			cardsCounter = 0;
			for(Card card: human.getCards()) {
				Log.i(getClass().getSimpleName(), "Card: " + card.toString());
				int resId = getResources().getIdentifier(card.toString(), "drawable", this.getPackageName());
				ImageView imageView = new ImageView(humanCards.getContext());
				imageView.setImageDrawable(getResources().getDrawable(resId));
				imageView.setPadding(30*cardsCounter, 0, 0, 0);
				Log.i(getClass().getSimpleName(), "Padding: " + imageView.getPaddingLeft());
				humanCards.addView(imageView);
				cardsCounter++;
			}
			createGraphicNumber(cashLayout, app.getMoneyAmount() + "$");
			createGraphicNumber(playerPointsLayout, String.valueOf(human.point()));
			if (gameStatus==GameStatus.PLAY) {
				createGraphicNumber(dealerPointsLayout, String.valueOf(computer.pointHidden()));
			} else {
				createGraphicNumber(dealerPointsLayout, String.valueOf(computer.point()));
			}
			// A finished round plays its sound, unlocks the bet buttons, hides the play buttons
			// and clears the shown stake.
			switch (gameStatus) {
				case PLAY:
					hitButton.setVisibility(View.VISIBLE);
					standButton.setVisibility(View.VISIBLE);
					doubleButton.setVisibility(View.VISIBLE);
					deal5Button.setEnabled(false);
					deal25Button.setEnabled(false);
					deal100Button.setEnabled(false);
					break;
				case LOST:
					playSound(R.raw.lose);
					deal5Button.setEnabled(true);
					deal25Button.setEnabled(true);
					deal100Button.setEnabled(true);
					doubleButton.setVisibility(View.INVISIBLE);
					hitButton.setVisibility(View.INVISIBLE);
					standButton.setVisibility(View.INVISIBLE);
					betLayout.removeAllViews();
					break;
				case WIN:
					playSound(R.raw.win);
					deal5Button.setEnabled(true);
					deal25Button.setEnabled(true);
					deal100Button.setEnabled(true);
					doubleButton.setVisibility(View.INVISIBLE);
					hitButton.setVisibility(View.INVISIBLE);
					standButton.setVisibility(View.INVISIBLE);
					betLayout.removeAllViews();
					break;
				case PUSH:
					playSound(R.raw.push);
					deal5Button.setEnabled(true);
					deal25Button.setEnabled(true);
					deal100Button.setEnabled(true);
					doubleButton.setVisibility(View.INVISIBLE);
					hitButton.setVisibility(View.INVISIBLE);
					standButton.setVisibility(View.INVISIBLE);
					betLayout.removeAllViews();
					break;
			}
			// The bet buttons are then limited by the balance, and double is hidden when the
			// balance cannot cover a second stake equal to the current one.
			refreshBetButtons(app);
			if (app.getMoneyAmount()<app.getChips()) {
				doubleButton.setVisibility(View.INVISIBLE);
			}
			if (usedDouble) {
				doubleButton.setVisibility(View.INVISIBLE);
			}
			// Moving on to the next casino needs a winning round, a balance strictly above the
			// next level and no free play. The tour counter goes up, and after a three-second
			// timer the tour map replaces this screen.
			if (app.getNextCasinoLevel()!=null && app.getNextCasinoLevel()<app.getMoneyAmount() && gameStatus == GameStatus.WIN && !app.isFreePlay()) {
				app.setTour(app.getTour() + 1);
				message = R.drawable.new_casino_frame_ingame;
				sleepAfterMessage = 0;
				playSound(R.raw.newcasion);
				newCasinoTimer = new CountDownTimer(3000, 1000) {
				     public void onTick(long millisUntilFinished) {
				     }
				     public void onFinish() {
				    	 startActivity(new Intent(BlackJack.this, TourMap.class));
				    	 finish();
				     }
				}.start();
			}
			// After a finished round with no money left, the lost-all menu replaces the result
			// message and the play buttons stay hidden.
			if (gameStatus == GameStatus.PLAY || app.getMoneyAmount()>0) {
				if (message != null) {
					messageView.setImageDrawable(getResources().getDrawable(message));
					gameMessage.setVisibility(View.VISIBLE);
					startAnimating(gameMessage, sleepAfterMessage);
				} else {
					gameMessage.setVisibility(View.INVISIBLE);
				}
			} else {
				doubleButton.setVisibility(View.INVISIBLE);
				hitButton.setVisibility(View.INVISIBLE);
				standButton.setVisibility(View.INVISIBLE);
				lostAllMenu.setVisibility(View.VISIBLE);
				gameMessage.setVisibility(View.INVISIBLE);
			}
			savePreferences();
		}
	}
	
	/**
	 * Picks the croupier image. It starts from the entry for key 0, and each level below the
	 * balance overrides it, so the last such level in the map's iteration order wins.
	 */
	private void selectLady(ImageView imageView, BlackJackApplication app) {
		String key = app.getCasino().getLadies().get(0);
		for (Integer level : app.getCasino().getLadies().keySet()) {
			if (level<app.getMoneyAmount()) {
				key = app.getCasino().getLadies().get(level);
			}
		}
		imageView.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(key, "drawable", getPackageName())));
	}

	/**
	 * Chip list entries 0, 1 and 2 back the three bet buttons; each button shows only when the
	 * balance is at least that stake.
	 */
	private void refreshBetButtons(BlackJackApplication app) {
		if (app.getMoneyAmount() < app.getCasino().getChips().get(2)) {
			deal100Button.setVisibility(View.INVISIBLE);
		} else {
			deal100Button.setVisibility(View.VISIBLE);
		}
		if (app.getMoneyAmount() < app.getCasino().getChips().get(1)) {
			deal25Button.setVisibility(View.INVISIBLE);
		} else {
			deal25Button.setVisibility(View.VISIBLE);
		}
		if (app.getMoneyAmount() < app.getCasino().getChips().get(0)) {
			deal5Button.setVisibility(View.INVISIBLE);
		} else {
			deal5Button.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Handles every button click. message is cleared first so an old result image is not shown
	 * again, and hit, stand and double skip the generic button sound.
	 */
	@Override
	protected void navigateMenu(int buttonPressed) {
		message = null;
		BlackJackApplication app = (BlackJackApplication)getApplication();
		if (buttonPressed != R.id.hit && buttonPressed != R.id.stand && buttonPressed != R.id.doubleDeal) {
			playSound(R.raw.button);
		}
		// While a connection is required, only the connection button and the pause menu work; the
		// connection button redraws, which shows the overlay again while the flag is still set.
		if (needToEnableConnection) {
			switch (buttonPressed) {
				case R.id.enableConnectionButton:
					refreshView();
					break;
				case R.id.pauseButton:
					pauseMenuLinearLayout.setVisibility(View.VISIBLE);
					gameMessage.setVisibility(View.INVISIBLE);
					break;
				case R.id.pauseContinueButton:
					pauseMenuLinearLayout.setVisibility(View.INVISIBLE);
					break;
				case R.id.pauseSettingsButton:
					startActivity(new Intent(this, Settings.class));
					break;
				case R.id.mainMenu:
					this.finish();
					break;
			}
		} else {
			switch (buttonPressed) {
				case R.id.hit:
					newCardFromDeck();
					// Any hit removes the option to double.
					usedDouble = true;
					playSound(R.raw.hit);
					refreshView();
					break;
				case R.id.stand:
					// The dealer draws its hand out before the result is settled.
					computer.play();
					checkFinalResults();
					break;
				case R.id.doubleDeal:
					// The stake is doubled from the balance: balance 75 and chips 25 become 50 and
					// 50. The dealer draws first, then the player gets exactly one card and stands.
					app.setMoneyAmount(app.getMoneyAmount() - app.getChips());
					app.setChips(app.getChips() * 2);
					createGraphicNumber(cashLayout, app.getMoneyAmount() + "$");
					createGraphicNumber(betLayout, app.getChips() + "$");
					computer.newCard();
					newCardFromDeck();
					doubleButton.setVisibility(View.INVISIBLE);
					usedDouble = true;
					// If the dealer's in-play total is 21 or more, the round settles at once.
					// Otherwise the dealer plays only if the player's extra card did not bust, and
					// a bust just redraws the lost round.
					if ( computer.pointHidden()>=21) {
						checkFinalResults();
					} else if (gameStatus == GameStatus.PLAY) {
						computer.play();
						checkFinalResults();
					} else {
						refreshView();
					}
					break;
				case R.id.deal5:
					doNewGame(app.getCasino().getChips().get(0));
					break;
				case R.id.deal25:
					doNewGame(app.getCasino().getChips().get(1));
					break;
				case R.id.deal100:
					doNewGame(app.getCasino().getChips().get(2));
					break;
				case R.id.pauseButton:
					pauseMenuLinearLayout.setVisibility(View.VISIBLE);
					gameMessage.setVisibility(View.INVISIBLE);
					break;
				case R.id.ingameNewTour:
					startActivity(new Intent(this, TourMap.class));
					this.finish();
					break;
				case R.id.pauseContinueButton:
					pauseMenuLinearLayout.setVisibility(View.INVISIBLE);
					break;
				case R.id.pauseSettingsButton:
					startActivity(new Intent(this, Settings.class));
					break;
				case R.id.mainMenu:
					this.finish();
					break;
			}
		}
	}
	
	/**
	 * Settles the round against the balance, which no longer holds the stake. The checks run in
	 * order, so a player bust loses even if the dealer busts, and equal totals push before
	 * blackjack is considered. A push returns the stake and a win returns double. A two-card 21
	 * that beats the dealer returns four times the stake: with chips 25 the balance gains 100 and
	 * cashBet shows 75$.
	 */
	void checkFinalResults() {
		BlackJackApplication app = (BlackJackApplication)getApplication();
		int moneyWonLost = 0;
		if (human.point()>21) {
			message = R.drawable.lose_comm;
			gameStatus = GameStatus.LOST;
			moneyWonLost = app.getChips();
		} else if (computer.point()<=21 && computer.point()==human.point()) {
			message = R.drawable.push_comm;
			gameStatus = GameStatus.PUSH;
			app.setMoneyAmount(app.getMoneyAmount() + app.getChips());
		} else if (computer.point()<=21 && computer.point()>=human.point()) {
			message = R.drawable.lose_comm;
			gameStatus = GameStatus.LOST;
			moneyWonLost = app.getChips();
		} else if (human.point()==21 && human.getCards().size()==2) {
			message = R.drawable.winbj_comm;
			gameStatus = GameStatus.WIN;
			app.setMoneyAmount(app.getMoneyAmount() + app.getChips()*4);
			moneyWonLost = app.getChips()*3;
		} else if (human.point()==21) {
			message = R.drawable.win_comm;
			gameStatus = GameStatus.WIN;
			app.setMoneyAmount(app.getMoneyAmount() + app.getChips()*2);
			moneyWonLost = app.getChips();
		} else {
			message = R.drawable.win_comm;
			gameStatus = GameStatus.WIN;
			app.setMoneyAmount(app.getMoneyAmount() + app.getChips()*2);
			moneyWonLost = app.getChips();
		}
		
		if (moneyWonLost>0) {
			createGraphicNumber(cashBet, moneyWonLost + "$");
		} else {
			createGraphicNumber(cashBet, "");
		}
		// Chips are zeroed once the round is settled; the next deal sets them again.
		app.setChips(0);
		refreshView();
	}
	
	/**
	 * Plays the fade-in on the view; when it ends, the listener sleeps for sleepAfterEnd
	 * milliseconds on the thread that delivers the callback.
	 */
	private void startAnimating(View view, final long sleepAfterEnd) {
	   	Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadeincomm);
	   	view.startAnimation(fadeIn);
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
					@Override public void onAnimationEnd(Animation animation) {
						try {
							Thread.sleep(sleepAfterEnd);
						} catch (InterruptedException e) {
						}
					}
					@Override public void onAnimationRepeat(Animation animation) {}
					@Override public void onAnimationStart(Animation animation) {}
		});
	}
	
	private void playMusicTheme() {
		// The theme loops until onPause pauses it or onDestroy stops and releases it.
		mp = MediaPlayer.create(BlackJack.this, R.raw.theme);
		mp.setLooping(true);
		mp.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BlackJackApplication app = (BlackJackApplication)getApplication();
		// mp is only created when sound was on in onCreate, which is why it is checked for null
		// here and below.
		if (mp != null) {
		    if (app.isMusicOn()) {
		    	mp.start();
		    } else {
		    	mp.pause();
		    }
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mp != null) {
		    if (mp.isPlaying()) {
		        mp.pause();
		    }
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps a pending casino advance from opening the tour map after this
		// screen is gone.
		if (newCasinoTimer != null) {
			newCasinoTimer.cancel();
		}
		if (mp != null) {
			mp.stop();
		    mp.release();
		}
		System.gc();
	}
}
